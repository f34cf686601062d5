/*
 * Stream Consumer that hands each element, cast to CyFlagView, to the activity's handleCreate1
 * together with the long-click listener captured at creation.
 */
package com.obvizo.currency.RealCurrencyCalc;

import com.annimon.stream.function.Consumer;
import com.obvizo.cylib.controls.CyFlagView;
import com.obvizo.cylib.listener.DDLongClickListener;

final class HandleCreate1Consumer implements Consumer
{
    private final RealCurrencyCalcActivity activity;
    /**
     * Fixed at construction, so the same listener instance goes with every element this consumer
     * accepts.
     */
    private final DDLongClickListener listener;

    private HandleCreate1Consumer(RealCurrencyCalcActivity activity, DDLongClickListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    private static Consumer createInstance(RealCurrencyCalcActivity activity, DDLongClickListener listener)
    {
        return new HandleCreate1Consumer(activity, listener);
    }

    public static Consumer create(RealCurrencyCalcActivity activity, DDLongClickListener listener)
    {
        return new HandleCreate1Consumer(activity, listener);
    }

    public void accept(Object object)
    {
        // The raw Object is cast, so an element that is not a CyFlagView throws ClassCastException
        // before the activity is reached.
        this.activity.handleCreate1(this.listener, (CyFlagView) object);
    }
}
