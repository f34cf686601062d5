/*
 * Declares one no-argument callback method for package-internal implementers.
 */
package com.obvizo.currency.realcurrencycalc;

interface OnFetchCompleted {
    public void onFetchCompleted();
}
