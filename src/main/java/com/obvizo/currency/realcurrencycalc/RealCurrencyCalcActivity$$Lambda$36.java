/*
 * Runnable that, when run, calls the activity's doShowSetPercentDialog with no arguments, so the
 * call can be handed off and made later.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$36 implements Runnable {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$36(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$36(realCurrencyCalcActivity);
    }

    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$36(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        // Runs on whatever thread invokes run(); this class does no thread switching of its own.
        this.activity.doShowSetPercentDialog();
    }
}
