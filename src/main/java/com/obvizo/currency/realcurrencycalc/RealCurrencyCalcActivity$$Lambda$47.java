package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Carries both the activity and a view, so onDelayedClickA later receives the view fixed at
 * creation.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$47 implements Runnable {
    private final RealCurrencyCalcActivity arg$1;
    private final View arg$2;

    private RealCurrencyCalcActivity$$Lambda$47(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        this.arg$1 = realCurrencyCalcActivity;
        this.arg$2 = view;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        return new RealCurrencyCalcActivity$$Lambda$47(realCurrencyCalcActivity, view);
    }

    /**
     * A new instance per call; the view stays referenced until the runnable is dropped.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        return new RealCurrencyCalcActivity$$Lambda$47(realCurrencyCalcActivity, view);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.onDelayedClickA(this.arg$2);
    }
}
