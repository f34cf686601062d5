package com.obvizo.currency.RealCurrencyCalc;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that opens the no-network dialog through the activity's doShowNoNetworkDialog when run.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$41 implements Runnable {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$41(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$41(realCurrencyCalcActivity);
    }

    /**
     * Each call creates a new instance holding the activity reference.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$41(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.doShowNoNetworkDialog();
    }
}
