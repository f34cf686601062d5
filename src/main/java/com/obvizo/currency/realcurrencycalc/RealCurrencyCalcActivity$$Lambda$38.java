/*
 * Packages a call to the activity's doShowSetDecimalPlacesDialog as a Runnable.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$38 implements Runnable {
    /**
     * Fixed at construction and never changed; run() calls into this exact activity each time, so
     * running it twice calls the method twice.
     */
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$38(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$38(realCurrencyCalcActivity);
    }

    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$38(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        this.activity.doShowSetDecimalPlacesDialog();
    }
}
