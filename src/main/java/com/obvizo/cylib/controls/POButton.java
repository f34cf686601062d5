package com.obvizo.cylib.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Percent-off key: its text is the percent number; a small caption over it says what the key
 * does, and dots under it show how far a click cycle has gone (used by the TAX and TIP keys).
 */
public class POButton extends Button {
    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public POButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // caption drawn over the number
    protected String getCaption() {
        return "% OFF";
    }

    // number of dots drawn under the number
    protected int getClickCount() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float captionSize = getTextSize() * 0.5F;
        m_paint.setColor(getCurrentTextColor());
        m_paint.setTextSize(captionSize);
        m_paint.setTextAlign(Paint.Align.CENTER);
        String caption = getCaption();
        if (caption != null) canvas.drawText(caption, getWidth() / 2.0F, getPaddingTop() + captionSize, m_paint);

        float radius = captionSize / 5.0F;
        float y = getHeight() - getPaddingBottom() - radius * 2;
        int count = getClickCount();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(getWidth() / 2.0F + (i * 2 - (count - 1)) * radius * 2, y, radius, m_paint);
        }
    }
}
