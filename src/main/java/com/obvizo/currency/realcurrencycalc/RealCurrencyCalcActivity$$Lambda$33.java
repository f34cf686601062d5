/*
 * Stream Consumer that hands each element to the activity's applyButtonTheme.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.widget.Button;

import com.annimon.stream.function.Consumer;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$33 implements Consumer {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$33(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Consumer get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$33(realCurrencyCalcActivity);
    }

    public static Consumer lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$33(realCurrencyCalcActivity);
    }

    @Override
    public void accept(Object obj) {
        // The raw Consumer receives Object, so each element must be a Button; any other type
        // throws ClassCastException here before the activity is called.
        this.activity.applyButtonTheme((Button) obj);
    }
}
