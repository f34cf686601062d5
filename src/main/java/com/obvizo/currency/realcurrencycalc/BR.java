package com.obvizo.currency.realcurrencycalc;

/**
 * BR for use in data binding. Its value is assigned dynamically during the build process.
 */
public class BR {
  /**
   * Id 0 stands for all properties, and InnerBrLookup maps it to "_all".
   */
  public static final int _all = 0;
}
