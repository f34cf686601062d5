package com.obvizo.currency.RealCurrencyCalc;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that opens the auto-apply dialog through the activity's doShowAutoApplyDialog when run.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$43 implements Runnable {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$43(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$43(realCurrencyCalcActivity);
    }

    /**
     * Each call creates a new instance holding the activity reference.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$43(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.doShowAutoApplyDialog();
    }
}
