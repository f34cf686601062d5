/*
 * Runnable that calls the activity's onDelayedClickB with a view captured at creation, so the view
 * is kept until run() fires, possibly much later.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$48 implements Runnable {
    private final RealCurrencyCalcActivity activity;
    private final View view;

    private RealCurrencyCalcActivity$$Lambda$48(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        this.activity = realCurrencyCalcActivity;
        // The view is stored as given; run() passes this same reference even if the view has since
        // changed.
        this.view = view;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        return new RealCurrencyCalcActivity$$Lambda$48(realCurrencyCalcActivity, view);
    }

    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        return new RealCurrencyCalcActivity$$Lambda$48(realCurrencyCalcActivity, view);
    }

    @Override
    public void run() {
        this.activity.onDelayedClickB(this.view);
    }
}
