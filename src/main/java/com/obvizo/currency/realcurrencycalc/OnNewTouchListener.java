/*
 * Forwards every touch event on a view, with that view, to the activity's onNewTouch and returns
 * its boolean result.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.view.MotionEvent;
import android.view.View;

final class OnNewTouchListener implements View.OnTouchListener
{
    private final RealCurrencyCalcActivity activity;

    private OnNewTouchListener(RealCurrencyCalcActivity activity)
    {
        this.activity = activity;
    }

    private static View.OnTouchListener createInstance(RealCurrencyCalcActivity activity)
    {
        return new OnNewTouchListener(activity);
    }

    /**
     * Each call builds a new listener bound to the given activity.
     */
    public static View.OnTouchListener create(RealCurrencyCalcActivity activity)
    {
        return new OnNewTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // On Android, returning true consumes the event, so the view's own touch handling,
        // including click detection, does not run for it; false lets that handling proceed.
        return this.activity.onNewTouch(v, event);
    }
}
