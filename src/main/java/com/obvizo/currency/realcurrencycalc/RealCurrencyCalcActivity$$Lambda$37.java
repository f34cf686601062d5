/*
 * Wraps the activity's doShowSetRatesDialog in a Runnable so it can be passed around and invoked
 * later by whoever holds it.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$37 implements Runnable {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$37(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$37(realCurrencyCalcActivity);
    }

    /**
     * Each call builds a new Runnable bound to the given activity; the reference is kept until the
     * Runnable is discarded.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$37(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        this.activity.doShowSetRatesDialog();
    }
}
