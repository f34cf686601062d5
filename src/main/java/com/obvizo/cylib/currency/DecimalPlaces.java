package com.obvizo.cylib.currency;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decimal places shown in the converted rows: six settings, 0 to 5 places. The keypad row uses
 * m_fixedFormatString, which shows only the decimals a number has. The setting is stored in the
 * "CyAppSetting" preferences under "CyAppDecimalPlaces".
 */
public class DecimalPlaces
{
	private static final String CURRENCY_APP_SETTING = "CyAppSetting";
	private static final String DECIMAL_PLACES_SETTING = "CyAppDecimalPlaces";
	private static final int DEFAULT_INDEX = 2;

	/** Labels of the six settings, for locales whose decimal separator is a point. */
	public static final String[] DECIMAL_PLACES_FORMAT_POINT = { "0", "0.0", "0.00", "0.000", "0.0000", "0.00000" };
	/** Labels of the six settings, for locales whose decimal separator is a comma. */
	public static final String[] DECIMAL_PLACES_FORMAT_COMMA = { "0", "0,0", "0,00", "0,000", "0,0000", "0,00000" };

	private static final String[] FORMAT_STRINGS = { "###,##0", "###,##0.0", "###,##0.00", "###,##0.000", "###,##0.0000", "###,##0.00000" };

	/** Keypad format: grouped, up to eight decimals, none forced. */
	public String m_fixedFormatString = "###,##0.########";

	private int m_curIndex = DEFAULT_INDEX;
	private CyActivity m_activity = null;

	/** Format of the converted rows for the chosen number of places. */
	public String getCurFormatString()
	{
		return FORMAT_STRINGS[m_curIndex];
	}

	/** An index outside 0 to 5 is ignored. */
	public void setCurIndex(int index)
	{
		if(index >= 0 && index < FORMAT_STRINGS.length) m_curIndex = index;
	}

	/** The chosen number of places, 0 to 5. */
	public int getCurSetting()
	{
		return m_curIndex;
	}

	public void setMainActivity(CyActivity activity)
	{
		m_activity = activity;
	}

	/** Does nothing until setMainActivity has been called. */
	public void loadSettings()
	{
		if(m_activity == null) return;
		SharedPreferences prefs = m_activity.getSharedPreferences(CURRENCY_APP_SETTING, Context.MODE_PRIVATE);
		setCurIndex(prefs.getInt(DECIMAL_PLACES_SETTING, DEFAULT_INDEX));
	}

	/** Does nothing until setMainActivity has been called. */
	public void saveSettings()
	{
		if(m_activity == null) return;
		SharedPreferences prefs = m_activity.getSharedPreferences(CURRENCY_APP_SETTING, Context.MODE_PRIVATE);
		prefs.edit().putInt(DECIMAL_PLACES_SETTING, m_curIndex).apply();
	}
}
