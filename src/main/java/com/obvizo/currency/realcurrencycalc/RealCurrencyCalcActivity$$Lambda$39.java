/*
 * Runnable whose run() calls the activity's doShowFavoriteDialog, with the activity captured by
 * lambdaFactory$.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$39 implements Runnable {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$39(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$39(realCurrencyCalcActivity);
    }

    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$39(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        // No result is returned and nothing is caught, so any exception from the activity method
        // propagates to the caller of run().
        this.activity.doShowFavoriteDialog();
    }
}
