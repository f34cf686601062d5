/*
 * Stream Predicate that casts each element to AAText and lets the activity's static handleCreate4
 * decide whether it passes.
 */
package com.obvizo.currency.RealCurrencyCalc;

import com.annimon.stream.function.Predicate;
import com.obvizo.cylib.controls.AAText;

final class HandleCreate4Predicate implements Predicate
{
    /**
     * It captures no state, so this one shared instance serves every caller of create.
     */
    private static final HandleCreate4Predicate instance = new HandleCreate4Predicate();

    private HandleCreate4Predicate()
    {

    }

    public static Predicate create()
    {
        return instance;
    }

    public boolean test(Object object)
    {
        // A non-AAText element throws ClassCastException here.
        return RealCurrencyCalcActivity.handleCreate4((AAText) object);
    }
}
