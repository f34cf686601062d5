/*
 * Stream Consumer that casts each element to AAText and passes it to the activity's handleCreate6.
 */
package com.obvizo.currency.RealCurrencyCalc;

import com.annimon.stream.function.Consumer;
import com.obvizo.cylib.controls.AAText;

final class HandleCreate6Consumer implements Consumer
{
    private final RealCurrencyCalcActivity activity;

    private HandleCreate6Consumer(RealCurrencyCalcActivity activity)
    {
        this.activity = activity;
    }

    private static Consumer createInstance(RealCurrencyCalcActivity activity)
    {
        return new HandleCreate6Consumer(activity);
    }

    /**
     * Each call builds a new consumer bound to the given activity.
     */
    public static Consumer create(RealCurrencyCalcActivity activity)
    {
        return new HandleCreate6Consumer(activity);
    }

    public void accept(Object object)
    {
        // An element that is not an AAText throws ClassCastException before the activity is
        // reached.
        this.activity.handleCreate6((AAText) object);
    }
}
