package com.obvizo.Intfs;

import java.util.Date;

/**
 * Supplies a date, e.g. the purchase date written into the purchase payload.
 */
@FunctionalInterface
public interface IDateProvider {
    Date apply();
}
