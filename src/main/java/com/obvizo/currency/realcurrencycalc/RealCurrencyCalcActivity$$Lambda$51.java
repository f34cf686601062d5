/*
 * Long-click listener that routes each long press to the activity's onNumberButtonLongClick.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$51 implements View.OnLongClickListener {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$51(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static View.OnLongClickListener get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$51(realCurrencyCalcActivity);
    }

    public static View.OnLongClickListener lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$51(realCurrencyCalcActivity);
    }

    @Override
    public boolean onLongClick(View view) {
        // Android reads the returned boolean: true means the long click was handled, so no
        // ordinary click follows; false lets the click go through.
        return this.activity.onNumberButtonLongClick(view);
    }
}
