package com.obvizo.cylib.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TAX key: shows "TAX +" (tax added) or "TAX -" (tax deducted) over the rate, and one dot per
 * click of the running 3-click cycle.
 */
public class TAXButton extends POButton {
    private boolean m_bSignPlus = true;
    private int m_clickCount = 0;

    public TAXButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentSign(boolean bPlus) {
        m_bSignPlus = bPlus;
        invalidate();
    }

    public void setTaxClickCount(int count) {
        m_clickCount = count;
        invalidate();
    }

    @Override
    protected String getCaption() {
        return m_bSignPlus ? "TAX +" : "TAX -";
    }

    @Override
    protected int getClickCount() {
        return m_clickCount;
    }
}
