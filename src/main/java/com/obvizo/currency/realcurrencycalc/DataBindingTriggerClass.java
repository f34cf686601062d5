package com.obvizo.currency.realcurrencycalc;

/**
 * Trigger artifact generation for classes that extend otherwise unmodified classes.
 */
public class DataBindingTriggerClass {
}
