package com.obvizo.cylib.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;

public class NumberButton extends Button {
    private int textSize;
    private double m_txtSizeRatio = 0.4; //overall text size ratio (from this factor computing pixel text size)

    public NumberButton(Context context) {
        super(context);
        setMaxTextSize();
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxTextSize();
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxTextSize();
    }

    private void setMaxTextSize(){
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        float textMaxSize;
        // Denser screens get a larger base size before the dpi scaling below.
        if (dm.density >= 3.0) {
            textMaxSize = (float) m_txtSizeRatio * 80.0F;
        }
        else if (dm.density >= 2.5) {
            textMaxSize = (float) m_txtSizeRatio * 60.0F;
        }
        else {
            textMaxSize = (float) m_txtSizeRatio * 50.0F;
        }

        this.setTypeface(Typeface.DEFAULT_BOLD);
        // Worked example: ratio 0.4 on a 3.0-density, 480 dpi screen gives 0.4 * 80 = 32, then 32
        // * 1.2 * 480 / 160 = 115.2 px.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMaxSize * 1.2F * dm.densityDpi / 160.0F);
    }

    /**
     * Set text ratio for button
     * Can set any text ratio up to 1.0. (1.0 means original with 100%)
     * (From the button original text, and convert text size to suitable pixel by display dpi)
     * @param txtSizeRatio      ratio, values above 1.0 are capped to 1.0
     */
    public void setTextSizeRatio(double txtSizeRatio) {
        m_txtSizeRatio = txtSizeRatio > 1.0 ? 1.0 : txtSizeRatio;
        // The size is applied in pixels when set, so it must be recomputed after each ratio
        // change.
        setMaxTextSize();
    }
}
