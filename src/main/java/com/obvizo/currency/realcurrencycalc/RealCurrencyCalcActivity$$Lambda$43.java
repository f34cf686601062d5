/*
 * Runnable adapter for the activity's doShowAutoApplyDialog.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$43 implements Runnable {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$43(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$43(realCurrencyCalcActivity);
    }

    /**
     * Builds a fresh Runnable each call; holding one keeps a reference to the activity for as long
     * as the Runnable lives.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$43(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        // Invoked once per run(), with no guard against repeat runs.
        this.activity.doShowAutoApplyDialog();
    }
}
