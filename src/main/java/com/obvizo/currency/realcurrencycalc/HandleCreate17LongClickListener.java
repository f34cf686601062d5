/*
 * Turns a long press into a call to the activity's handleCreate17 with the pressed view, and
 * returns whatever boolean that method gives.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

final class HandleCreate17LongClickListener implements View.OnLongClickListener
{
    private final RealCurrencyCalcActivity activity;

    private HandleCreate17LongClickListener(RealCurrencyCalcActivity activity)
    {
        this.activity = activity;
    }

    private static View.OnLongClickListener createInstance(RealCurrencyCalcActivity activity)
    {
        return new HandleCreate17LongClickListener(activity);
    }

    /**
     * Each call builds a new listener bound to the given activity.
     */
    public static View.OnLongClickListener create(RealCurrencyCalcActivity activity)
    {
        return new HandleCreate17LongClickListener(activity);
    }

    @Override
    public boolean onLongClick(View v)
    {
        // On Android, true marks the long press as consumed so no ordinary click follows; false
        // lets the click through as well.
        return this.activity.handleCreate17(v);
    }
}
