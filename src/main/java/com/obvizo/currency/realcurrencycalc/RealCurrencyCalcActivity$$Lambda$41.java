/*
 * Runnable that invokes the activity's doShowNoNetworkDialog when run, bound at creation to one
 * activity.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$41 implements Runnable {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$41(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$41(realCurrencyCalcActivity);
    }

    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$41(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        // Runs synchronously on the thread that calls run(), with no thread switching here.
        this.activity.doShowNoNetworkDialog();
    }
}
