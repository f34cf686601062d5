/*
 * Holds three integer percentages and persists them in the private SharedPreferences file
 * CyAppSetting, under the keys CyAppPercentOffs0 to CyAppPercentOffs2. saveSettings and
 * loadSettings do nothing until setMainActivity supplies an activity. Index access outside 0 to 2
 * reads as 0 and writes are ignored.
 */
package com.obvizo.cylib;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvizo.cylib.currency.CyActivity;

public class PercentOffs {
	
	public static final String CURRENCY_APP_SETTING = "CyAppSetting";
	public static final String PERCENT_OFF_SETTING	= "CyAppPercentOffs";
	public static final int PERCENT_NO_LIMIT		= 3;

	CyActivity m_activity = null;
	
	/**
	 * Fixed at three slots; every loop below walks exactly this length.
	 */
	int[] m_percents = new int[PERCENT_NO_LIMIT];
	
	public int getCurPercentByIndex(int nIndex) {
		// Out-of-range reads return 0 rather than throwing, e.g. index 3 or -1 gives 0.
		return (nIndex>=0 && nIndex<m_percents.length && m_percents!=null)?m_percents[nIndex]:0;
	}
	
	public void setPercentByIndex(int nIndex, int nPercent) {
		if(nIndex>=0 && nIndex<m_percents.length) {
			// No range check on the value itself; any int is stored.
			m_percents[nIndex] = nPercent;
		}
	}
	
	public void saveSettings() {
		if(m_activity != null) {
			SharedPreferences prefs = m_activity.getSharedPreferences(CURRENCY_APP_SETTING,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			for(int i=0; i<m_percents.length; i++) {
				editor.putInt(PERCENT_OFF_SETTING+i, m_percents[i]);
			}
			// commit writes synchronously and waits for the result.
			editor.commit();
		}
	}
	
	public void loadSettings() {
		if(m_activity != null) {
			SharedPreferences prefs = m_activity.getSharedPreferences(CURRENCY_APP_SETTING,Context.MODE_PRIVATE);
			for(int i=0; i<m_percents.length; i++) {
				// Missing keys default to i*5+10, so a fresh install loads 10, 15 and 20.
				m_percents[i] = prefs.getInt(PERCENT_OFF_SETTING+i, i*5+10);
			}
		}
	}
	
	public void setMainActivity(CyActivity activity) {
		m_activity = activity;
	}
	
	/**
	 * Copies all three slots through the range-checked getter; a null source leaves this object
	 * unchanged.
	 */
	public void copyFrom(PercentOffs po) {
		if(po != null) {
			if(m_percents==null) {
				m_percents = new int[PERCENT_NO_LIMIT];
			}
			for(int i=0; i<m_percents.length; i++) {
				m_percents[i] = po.getCurPercentByIndex(i);
			}
		}
	}
}
