/*
 * A stream Predicate over CyFlagView items that leaves the decision to the static
 * RealCurrencyCalcActivity._lambda$onCreate$0. Because it captures nothing, one shared instance
 * serves every caller.
 */
package com.obvizo.currency.RealCurrencyCalc;

import com.annimon.stream.function.Predicate;
import com.obvizo.cylib.controls.CyFlagView;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$9 implements Predicate {
    private static final RealCurrencyCalcActivity$$Lambda$9 instance = new RealCurrencyCalcActivity$$Lambda$9();

    private RealCurrencyCalcActivity$$Lambda$9() {
    }

    /**
     * Hands out the single shared instance rather than allocating a new one.
     */
    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override // com.annimon.stream.function.Predicate
    public boolean test(Object obj) {
        // The cast throws ClassCastException for any element that is not a CyFlagView.
        return RealCurrencyCalcActivity._lambda$onCreate$0((CyFlagView) obj);
    }
}
