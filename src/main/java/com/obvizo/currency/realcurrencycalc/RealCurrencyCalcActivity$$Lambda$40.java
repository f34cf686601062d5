/*
 * Defers a call to the activity's doShowViewRatesDialog behind the Runnable interface.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$40 implements Runnable {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$40(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$40(realCurrencyCalcActivity);
    }

    /**
     * Returns a new instance per call rather than a shared one, since each holds its own activity
     * reference.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$40(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        this.activity.doShowViewRatesDialog();
    }
}
