/*
 * Holds a button background value with a text colour string, and converts that string to an
 * Android colour int on request, storing the result in m_colorText.
 */
package com.obvizo.common;

import android.graphics.Color;

public class TmsButtonBg
{
    public static final int ERROR_COLOR = -1;
    public int m_btnBg;
    public String m_btnTextColor;
    /**
     * Starts at -1 so the first getColor call parses the string; any negative value here leads to
     * a fresh parse.
     */
    public int m_colorText = -1;

    public TmsButtonBg(int btnBg, String btnTextColor)
    {
        m_btnBg = btnBg;
        m_btnTextColor = btnTextColor;
    }

    /**
     * Parses m_btnTextColor on demand; Color.parseColor throws IllegalArgumentException for
     * unrecognised colour strings.
     */
    public int getColor()
    {
        if(m_colorText < 0)
            m_colorText = Color.parseColor(m_btnTextColor);
        return m_colorText;
    }
}
