package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Long-click listener delegating to the activity's onNumberButtonLongClick.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$51 implements View.OnLongClickListener {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$51(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static View.OnLongClickListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$51(realCurrencyCalcActivity);
    }

    public static View.OnLongClickListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$51(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onLongClick(View view) {
        // Returning true marks the long click consumed, so Android does not also deliver a normal
        // click on release.
        return this.arg$1.onNumberButtonLongClick(view);
    }
}
