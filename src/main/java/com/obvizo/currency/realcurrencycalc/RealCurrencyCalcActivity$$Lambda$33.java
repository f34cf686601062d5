package com.obvizo.currency.RealCurrencyCalc;

import android.widget.Button;

import com.annimon.stream.function.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Applies the activity's button theme to each element it receives.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$33 implements Consumer {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$33(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static Consumer get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$33(realCurrencyCalcActivity);
    }

    public static Consumer lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$33(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Elements must be Button instances; any other type throws ClassCastException at this
        // cast.
        this.arg$1.applyButtonTheme((Button) obj);
    }
}
