/*
 * Stream Consumer that hands each element, cast to TextView, to the activity's handleCreate3
 * together with the long-click listener captured at creation.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.widget.TextView;

import com.annimon.stream.function.Consumer;
import com.obvizo.cylib.listener.DDLongClickListener;

final class HandleCreate3Consumer implements Consumer
{
    private final RealCurrencyCalcActivity activity;
    /**
     * Fixed at construction, so the same listener instance goes with every element this consumer
     * accepts.
     */
    private final DDLongClickListener listener;

    private HandleCreate3Consumer(RealCurrencyCalcActivity activity, DDLongClickListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    private static Consumer createInstance(RealCurrencyCalcActivity activity, DDLongClickListener listener)
    {
        return new HandleCreate3Consumer(activity, listener);
    }

    public static Consumer create(RealCurrencyCalcActivity activity, DDLongClickListener listener)
    {
        return new HandleCreate3Consumer(activity, listener);
    }

    public void accept(Object object)
    {
        // The raw Object is cast, so an element that is not a TextView throws ClassCastException
        // before the activity is reached.
        this.activity.handleCreate3(this.listener, (TextView) object);
    }
}
