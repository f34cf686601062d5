/*
 * Runnable that calls the activity's doShowNoGServiceDialog with no arguments when run.
 */
package com.obvizo.currency.RealCurrencyCalc;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$44 implements Runnable {
    /**
     * Set once by the constructor.
     */
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$44(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$44(realCurrencyCalcActivity);
    }

    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$44(realCurrencyCalcActivity);
    }

    @Override
    public void run() {
        // Exceptions from the activity method are not caught and reach whoever invoked run().
        this.activity.doShowNoGServiceDialog();
    }
}
