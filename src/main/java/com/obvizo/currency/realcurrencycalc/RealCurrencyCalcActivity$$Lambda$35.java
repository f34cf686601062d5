/*
 * Stream Consumer that passes each element to the activity's initializeNumberButton, bound to one
 * activity chosen at creation.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.widget.Button;

import com.annimon.stream.function.Consumer;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$35 implements Consumer {
    private final RealCurrencyCalcActivity activity;

    private RealCurrencyCalcActivity$$Lambda$35(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        this.activity = realCurrencyCalcActivity;
    }

    private static Consumer get$Lambda(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$35(realCurrencyCalcActivity);
    }

    public static Consumer lambdaFactory$(RealCurrencyCalcActivity realCurrencyCalcActivity) {
        return new RealCurrencyCalcActivity$$Lambda$35(realCurrencyCalcActivity);
    }

    @Override
    public void accept(Object obj) {
        // Elements arrive as Object and are cast to Button; a non-Button element throws
        // ClassCastException and stops the pass over the stream.
        this.activity.initializeNumberButton((Button) obj);
    }
}
