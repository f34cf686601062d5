/*
 * Calls the activity's doShowGeneralSettingsDialog whenever run() is invoked; the activity is
 * supplied once through lambdaFactory$.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$42 implements Runnable {
    /**
     * Kept for the Runnable's life; a null activity given at creation fails only when run() is
     * called.
     */
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$42(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$42(realCurrencyCalcActivity);
    }

    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$42(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        this.activity.doShowGeneralSettingsDialog();
    }
}
