/*
 * Adapts a click on a view into a call to the activity's onCreateFirstClick, passing the clicked
 * view unchanged. Each lambdaFactory$ call builds a new listener bound to the given activity, and
 * the listener holds that activity for its whole life.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$30 implements View.OnClickListener {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$30(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static View.OnClickListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$30(realCurrencyCalcActivity);
    }

    public static View.OnClickListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$30(realCurrencyCalcActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCreateFirstClick(view);
    }
}
