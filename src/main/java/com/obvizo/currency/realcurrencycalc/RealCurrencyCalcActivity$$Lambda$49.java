/*
 * Click listener that passes the clicked view straight to the activity's onNumberButtonClick.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$49 implements View.OnClickListener {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$49(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static View.OnClickListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$49(realCurrencyCalcActivity);
    }

    public static View.OnClickListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$49(realCurrencyCalcActivity);
    }

    @Override
    public void onClick(View view) {
        // The view passed is the one that was clicked, not a stored one, so one listener can serve
        // many buttons.
        this.activity.onNumberButtonClick(view);
    }
}
