package com.obvizo.currency.RealCurrencyCalc;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that opens the set-rates dialog through the activity's doShowSetRatesDialog when run.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$37 implements Runnable {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$37(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$37(realCurrencyCalcActivity);
    }

    /**
     * Each call creates a new instance holding the activity reference.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$37(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.doShowSetRatesDialog();
    }
}
