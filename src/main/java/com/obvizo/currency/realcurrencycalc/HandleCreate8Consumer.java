/*
 * Stream Consumer that passes each element, cast to TableRow, to the activity's static
 * handleCreate8 along with the drag listener captured at creation.
 */
package com.obvizo.currency.RealCurrencyCalc;

import android.widget.TableRow;

import com.annimon.stream.function.Consumer;
import com.obvizo.cylib.listener.DDOnDragListener;

final class HandleCreate8Consumer implements Consumer
{
    /**
     * The only state kept; no activity is held, since the target method is static.
     */
    private final DDOnDragListener listener;

    private HandleCreate8Consumer(DDOnDragListener listener)
    {
        this.listener = listener;
    }

    private static Consumer createInstance(DDOnDragListener listener)
    {
        return new HandleCreate8Consumer(listener);
    }

    public static Consumer create(DDOnDragListener listener_)
    {
        return new HandleCreate8Consumer(listener_);
    }

    public void accept(Object object)
    {
        // Every row accepted gets the same listener instance; a non-TableRow element throws
        // ClassCastException.
        RealCurrencyCalcActivity.handleCreate8(this.listener, (TableRow) object);
    }
}
