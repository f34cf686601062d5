package com.obvizo.currency.RealCurrencyCalc;

import android.view.MotionEvent;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Touch listener that hands each touch on a number button to the activity.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$50 implements View.OnTouchListener {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$50(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static View.OnTouchListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$50(realCurrencyCalcActivity);
    }

    public static View.OnTouchListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$50(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's result is passed on; true consumes the event, false lets the view handle
        // it normally.
        return this.arg$1.onNumberButtonTouch(view, motionEvent);
    }
}
