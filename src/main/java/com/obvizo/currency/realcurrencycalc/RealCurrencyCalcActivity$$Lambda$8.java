/*
 * Adapts a RealCurrencyCalcActivity into a View.OnClickListener. Each click is passed on, with the
 * clicked view, to the activity's _lambda$new$39 method. The listener keeps no state beyond that
 * one activity reference.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$8 implements View.OnClickListener {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$8(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    /**
     * Builds the same listener as lambdaFactory$, but it is private, so only this class can reach
     * it.
     */
    private static View.OnClickListener newInstance(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$8(realCurrencyCalcActivity);
    }

    /**
     * Allocates a fresh listener on each call; two calls with the same activity give two distinct
     * but equivalent objects.
     */
    public static View.OnClickListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$8(realCurrencyCalcActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity._lambda$new$39(view);
    }
}
