/*
 * Stream Predicate that casts each element to TableRow and lets the activity's static
 * handleCreate7 decide whether it passes.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.widget.TableRow;

import com.annimon.stream.function.Predicate;

final class HandleCreate7Predicate implements Predicate
{
    /**
     * It captures no state, so this one shared instance serves every caller of create.
     */
    private static final HandleCreate7Predicate instance = new HandleCreate7Predicate();

    private HandleCreate7Predicate()
    {

    }

    public static Predicate create()
    {
        return instance;
    }

    public boolean test(Object object)
    {
        // A non-TableRow element throws ClassCastException here.
        return RealCurrencyCalcActivity.handleCreate7((TableRow) object);
    }
}
