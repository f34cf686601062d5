package com.obvizo.currency.RealCurrencyCalc;

import com.obvizo.iabutil.IabHelper;
import com.obvizo.iabutil.IabResult;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Setup-finished callback for IabHelper that hands the result unchanged to the activity's
 * onIabSetup.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$32 implements IabHelper.OnIabSetupFinishedListener {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$32(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static IabHelper.OnIabSetupFinishedListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$32(realCurrencyCalcActivity);
    }

    /**
     * Each call returns a new instance that keeps the activity referenced for as long as the
     * listener is held.
     */
    public static IabHelper.OnIabSetupFinishedListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$32(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onIabSetupFinished(IabResult iabResult) {
        this.arg$1.onIabSetup(iabResult);
    }
}
