/*
 * Predicate that keeps only the buttons for which the activity's static isNumberButton returns
 * true.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.widget.Button;

import com.annimon.stream.function.Predicate;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$34 implements Predicate {
    /**
     * Holds no state, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final RealCurrencyCalcActivity$$Lambda$34 instance = new RealCurrencyCalcActivity$$Lambda$34();

    private RealCurrencyCalcActivity$$Lambda$34() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        return RealCurrencyCalcActivity.isNumberButton((Button) obj);
    }
}
