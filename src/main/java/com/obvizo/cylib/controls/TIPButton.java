package com.obvizo.cylib.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TIP key: shows its label (the tip text of the settings) over the rate, and one dot per click
 * of the running 3-click cycle.
 */
public class TIPButton extends POButton {
    private String m_tipText = "TIP";
    private int m_clickCount = 0;

    public TIPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipText(String tipText) {
        m_tipText = tipText;
        invalidate();
    }

    public void setTipClickCount(int count) {
        m_clickCount = count;
        invalidate();
    }

    @Override
    protected String getCaption() {
        return m_tipText;
    }

    @Override
    protected int getClickCount() {
        return m_clickCount;
    }
}
