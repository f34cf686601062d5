package com.obvizo.currency.RealCurrencyCalc;

import android.widget.Button;

import com.annimon.stream.function.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runs the activity's initializeNumberButton on each element it receives.
 */
final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$35 implements Consumer {
    private final RealCurrencyCalcActivity arg$1;

    private RealCurrencyCalcActivity$$Lambda$35(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.arg$1 = realCurrencyCalcActivity;
    }

    private static Consumer get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$35(realCurrencyCalcActivity);
    }

    public static Consumer lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$35(realCurrencyCalcActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Only Button elements are allowed; any other type throws ClassCastException at this cast.
        this.arg$1.initializeNumberButton((Button) obj);
    }
}
