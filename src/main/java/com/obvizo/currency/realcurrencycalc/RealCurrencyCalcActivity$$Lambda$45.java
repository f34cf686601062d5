package com.obvizo.currency.RealCurrencyCalc;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that opens the button style dialog through the activity's doShowButtonStyleDialog when
 * run.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$45 implements Runnable {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$45(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$45(realCurrencyCalcActivity);
    }

    /**
     * Each call creates a new instance holding the activity reference.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$45(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.doShowButtonStyleDialog();
    }
}
