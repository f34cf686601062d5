/*
 * Touch listener that hands each touch event on a view to the activity's onNumberButtonTouch along
 * with that view.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.MotionEvent;
import android.view.View;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$50 implements View.OnTouchListener {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$50(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static View.OnTouchListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$50(realCurrencyCalcActivity);
    }

    public static View.OnTouchListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$50(realCurrencyCalcActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's boolean is returned as is; in Android's touch dispatch, true marks the
        // event as consumed and false lets the view handle it further.
        return this.activity.onNumberButtonTouch(view, motionEvent);
    }
}
