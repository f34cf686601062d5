/*
 * Forwards the outcome of IabHelper setup to the activity's onIabSetup, passing the IabResult
 * through without inspecting it, so all success or failure handling lives in the activity. The
 * activity is fixed at construction through lambdaFactory$, which returns a new listener on each
 * call.
 */
package com.obvizo.currency.RealCurrencyCalc;

import com.obvizo.iabutil.IabHelper;
import com.obvizo.iabutil.IabResult;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$32 implements IabHelper.OnIabSetupFinishedListener {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$32(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static IabHelper.OnIabSetupFinishedListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$32(realCurrencyCalcActivity);
    }

    public static IabHelper.OnIabSetupFinishedListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$32(realCurrencyCalcActivity);
    }

    @Override
    public void onIabSetupFinished(IabResult iabResult) {
        this.activity.onIabSetup(iabResult);
    }
}
