/*
 * Turns a view click into a call to the activity's onNewClick, passing the clicked view along
 * unchanged.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.View;

final class OnNewClickListener implements View.OnClickListener
{
    private final RealCurrencyCalcActivity activity;

    private OnNewClickListener(RealCurrencyCalcActivity activity)
    {
        this.activity = activity;
    }

    private static View.OnClickListener createInstance(RealCurrencyCalcActivity activity)
    {
        return new OnNewClickListener(activity);
    }

    /**
     * Each call builds a new listener bound to the given activity, so two calls give two distinct
     * objects.
     */
    public static View.OnClickListener create(RealCurrencyCalcActivity activity)
    {
        return new OnNewClickListener(activity);
    }

    @Override
    public void onClick(View v)
    {
        // The activity is not null-checked, so a null activity fails with NullPointerException at
        // click time.
        this.activity.onNewClick(v);
    }
}
