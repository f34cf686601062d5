/*
 * Forwards run() to the activity's doShowButtonStyleDialog, for code that accepts a Runnable.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$45 implements Runnable {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$45(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$45(realCurrencyCalcActivity);
    }

    /**
     * Returns a new Runnable per call, each tied to the activity passed in.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$45(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        this.activity.doShowButtonStyleDialog();
    }
}
