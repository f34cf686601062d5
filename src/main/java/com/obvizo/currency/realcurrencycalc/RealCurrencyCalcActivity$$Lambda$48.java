package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Carries both the activity and a view, so onDelayedClickB later receives the view fixed at
 * creation.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$48 implements Runnable {
    private final RealCurrencyCalcActivity arg$1;
    private final View arg$2;

    private RealCurrencyCalcActivity$$Lambda$48(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        this.arg$1 = realCurrencyCalcActivity;
        this.arg$2 = view;
    }

    private static Runnable get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        return new RealCurrencyCalcActivity$$Lambda$48(realCurrencyCalcActivity, view);
    }

    /**
     * A new instance per call; the view stays referenced until the runnable is dropped.
     */
    public static Runnable lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity, View view) {
        return new RealCurrencyCalcActivity$$Lambda$48(realCurrencyCalcActivity, view);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.onDelayedClickB(this.arg$2);
    }
}
