/*
 * Stream Predicate that casts each element to TextView and lets the activity's static
 * handleCreate2 decide whether it passes.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.widget.TextView;

import com.annimon.stream.function.Predicate;

final class HandleCreate2Predicate implements Predicate
{
    /**
     * It captures no state, so this one shared instance serves every caller of create.
     */
    private static final HandleCreate2Predicate instance = new HandleCreate2Predicate();

    private HandleCreate2Predicate()
    {

    }

    public static Predicate create()
    {
        return instance;
    }

    public boolean test(Object object)
    {
        // A non-TextView element throws ClassCastException here.
        return RealCurrencyCalcActivity.handleCreate2((TextView) object);
    }
}
