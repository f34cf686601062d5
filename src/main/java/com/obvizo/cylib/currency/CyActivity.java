/*
 * Abstract base activity for the currency screens. Most settings are delegated to the CyAppSetting
 * in m_appSetting; when that field is null, each getter returns a fixed default and each setter
 * stores nothing. The tax rate, tip rate, tax sign and percent offs are held in this class's own
 * fields instead. Several setters store their value and then call an on...Changed or onSet...
 * hook, abstract or empty here, so a subclass can refresh its screen. The remaining abstract
 * methods connect dialogs and row views back to the subclass.
 */
package com.obvizo.cylib.currency;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.obvizo.cylib.PercentOffs;
import com.obvizo.cylib.controls.TAXButton;
import com.obvizo.cylib.utildialog.AAHolder;
import com.obvizo.cylib.utils.CySelectType;

public abstract class CyActivity extends FragmentActivity
{
    public static final String CURRENCY_APP_KEY_TAXRATE = "CyAppTaxRate";
	public static final String CURRENCY_APP_KEY_TAXSIGN_PLUS = "CyAppTaxSignPlus";

	public static final String CURRENCY_APP_KEY_TIPRATE = "CyAppTipRate";

    public static String[] DEFAULT_NAME = new String[] { "USD", "EUR", "JPY", "GBP", "CNY", "AUD" };

	/**
	 * Formats with grouping and five decimals, for example 1234.5 as "1,234.50000".
	 */
	public static final String DEFAULT_DECIMAL_FORMAT = "###,##0.00000";

	/**
	 * This static value is 5, while the per-instance soft limit below starts at 3 and changes
	 * through setMaxRowSoftLimit; neither limit is checked against the row count in this class.
	 */
	public static int MAX_ROW_HARD_LIMIT = 5;

	protected String m_appName;

	protected CyAppSetting m_appSetting = new CyAppSetting();

	protected PercentOffs m_po = new PercentOffs();
	/**
	 * The rates start at 10 and 15, with the tax sign positive.
	 */
	protected double m_taxRate = 10;
	protected boolean m_bTaxSignPlus = true;
	protected double m_tipRate = 15;

	int m_maxRowSoftLimit = 3;

	/**
	 * Stays null until a subclass assigns it; setActiveHolder copies into it only once it is set.
	 */
	protected AAHolder m_curActiveAAHolder = null;

	public void setAutoUpdateTime(long nTimeMilliSeconds)
	{
		if (null != m_appSetting)
			m_appSetting.setAutoUpdateTime(nTimeMilliSeconds);
	}

	public long getAutoUpdateTime()
	{
		if (null != m_appSetting)
			return m_appSetting.getAutoUpdateTime();
		return 0;
	}

	public void setAutoUpdateCustomized(boolean isAUCEnabled)
	{
		if (null != m_appSetting)
			m_appSetting.setAutoUpdateCustomized(isAUCEnabled);
	}

	public boolean getAutoUpdateCustomized()
	{
		if (null != m_appSetting)
			return m_appSetting.getAutoUpdateCustomized();
		return false;
	}

	public void setAutoUpdate(boolean isAUEnabled)
	{
		if (null != m_appSetting)
			m_appSetting.setAutoUpdate(isAUEnabled);
	}

	public boolean getAutoUpdate()
	{
		if (null != m_appSetting)
			return m_appSetting.isAutoUpdate();
		return false;
	}

	public void setAUCustomizedHour(double fHour)
	{
		if (null != m_appSetting)
			m_appSetting.setCustomizedHour(fHour);
	}

	public double getAUCustomizedHour()
	{
		if (null != m_appSetting)
			return m_appSetting.getCustomizedHour();
		return CyAppSetting.DEFAULT_CUSTOMIZED_HOUR;
	}


	public CyAppSetting.ViewType getViewRateType()
	{
		if (null != m_appSetting)
			return m_appSetting.getViewRateType();
		return CyAppSetting.ViewType.Base;
	}

	public void setViewRateType(CyAppSetting.ViewType viewType)
	{
		if (null != m_appSetting)
			m_appSetting.setViewRateType(viewType);
	}


	public void setViewRateAsType(CyAppSetting.AsType asType)
	{
		if (null != m_appSetting)
			m_appSetting.setViewRateAsType(asType);
	}

	public CyAppSetting.AsType getViewRateAsType()
	{
		if (null != m_appSetting)
			return m_appSetting.getViewRateAsType();
		return CyAppSetting.AsType.Base;
	}


	public abstract void swapCyName(int rowIndexFrom, int rowIndexTo);

	public abstract String getCyNameByRowIndex(int row);

	public abstract String getCurDecimalFormatString();

	public abstract void setDecimalPlaces(int newPlace);

	public abstract String getCurrentCyBaseName();

	public abstract String getCurrentSelectCyName();

	public abstract int getDecimalPlaces();

    public abstract void onDialogSetPercentReturn(PercentOffs po);

    public abstract void onDialogSetRatesReturn();

    public abstract void onDialogSetTaxReturn(double taxRate);

	public abstract void onDialogSetTipReturn(double tipRate);

	public abstract int getRowIndexFromView(View v);

	public abstract int getRowIndexByRowViewId(int viewId);

	public abstract Button getTaxButton();

	public void onAutoApplyRtn()
	{

	}

	public void onExpenseEditReturn()
	{

	}

	public abstract void onDialogSetTaxSignPlusReturn(boolean bPlus);

	public PercentOffs getCurPercentOffs()
	{
		return m_po;
	}

	public double getCurTaxRate()
	{
		return m_taxRate;
	}

	public double getCurTipRate()
	{
		return m_tipRate;
	}

	public boolean getTaxSignPlus()
	{
		return m_bTaxSignPlus;
	}

	public void setTaxSignPlus(boolean bPlus)
	{
		m_bTaxSignPlus = bPlus;
		// The tax button is refreshed at once, so its sign display matches the new value.
		refreshTaxButtonState();
	}

	public void refreshTaxButtonState()
	{
		Button btn = getTaxButton();
		// A subclass may return any Button, or null; only a TAXButton shows the sign, and
		// instanceof is false for null.
		if (btn instanceof TAXButton)
		{
			((TAXButton)btn).setCurrentSign(m_bTaxSignPlus);
		}
	}


	public void setRowCountNumber(int nRow)
	{
		if (null != m_appSetting)
			m_appSetting.setRowCountNumber(nRow);

		// The hook runs even when m_appSetting is null and nothing was stored.
		onRowCountNumberChanged();
	}

	public abstract void onRowCountNumberChanged();

	public int getRowCountNumber()
	{
		if (null != m_appSetting)
			return m_appSetting.getRowCountNumber();
		return CyAppSetting.DEFAULT_ROWCOUNT_NUMBER;
	}

	public void setShowRateState(boolean bShow)
	{
		if (null != m_appSetting)
			m_appSetting.setShowRateState(bShow);

		onShowRateStateChanged();
	}

	public abstract void onShowRateStateChanged();

	public boolean getShowRateState()
	{
		if (null != m_appSetting)
			return m_appSetting.getShowRateState();
		return true;
	}


	public boolean getTaxRebateInduction()
	{
		if (null != m_appSetting)
			return m_appSetting.getTaxRebateInduction();
		return false;
	}

	public void setTaxRebateInduction(boolean bEnabled)
	{
		if (null != m_appSetting)
			m_appSetting.setTaxRebateInduction(bEnabled);
	}


	public int getMaxRowSoftLimit()
	{
		return m_maxRowSoftLimit;
	}

	public void setMaxRowSoftLimit(int num)
	{
		m_maxRowSoftLimit = num;
	}

	public boolean getShowCySourceSelection()
	{
		if (null != m_appSetting)
			return m_appSetting.getShowCySourceSelection();
		return true;
	}

	public void setShowCySourceSelection(boolean bShow)
	{
		if (null != m_appSetting)
			m_appSetting.setShowCySourceSelection(bShow);
	}

	public int getCySourceId()
	{
		if (null != m_appSetting)
			return m_appSetting.getCySourceId();
		return 0;
	}

	public void setCySourceId(int nId)
	{
		if (null != m_appSetting)
			m_appSetting.setCySourceId(nId);
	}

	public abstract CySelectType getCySelectListType();

	public abstract void setCySelectListType(CySelectType cyType);

	public AAHolder getActiveAAHolder()
	{
		return m_curActiveAAHolder;
	}

	public void setActiveHolder(AAHolder holder)
	{
		// The incoming values are copied into the existing object, so any code holding the active
		// holder sees them; onAutoApplyRtn then runs whether or not a copy was made.
		if (null != m_curActiveAAHolder)
			m_curActiveAAHolder.copyFrom(holder);
		onAutoApplyRtn();
	}

	public void setTipText(String strTipText)
	{
		if (null != m_appSetting)
			m_appSetting.setTipText(strTipText);
		// The hook receives the new text even if no settings object stored it.
		onSetTipText(strTipText);
	}

	public String getTipText()
	{
		if (null != m_appSetting)
			return m_appSetting.getTipText();
		return "TIP";
	}

	public void onSetTipText(String strTipText)
	{

	}

	public String  getAppName()
	{
		return m_appName;
	}

	public void complain(String where, String what)
	{
		// Logs at error level with where as the tag; for example, complain("Load", "no data") logs
		// "**** Load Error : no data".
		Log.e(where, "**** " + where + " Error : " + what);
	}

	public abstract void onDialogSelectItem(String refCy);

	public CyAppSetting getAppSetting()
	{
		return m_appSetting;
	}

	public PercentOffs getPo()
	{
		return m_po;
	}

	/**
	 * Reads the same field as getCurTaxRate; setTaxRate calls no hook and leaves the tax button
	 * unchanged.
	 */
	public double getTaxRate()
	{
		return m_taxRate;
	}

	public void setTaxRate(double nTaxRate)
	{
		m_taxRate = nTaxRate;
	}

	public double getTipRate()
	{
		return m_tipRate;
	}

	public void setTipRate(double nTipRate)
	{
		m_tipRate = nTipRate;
	}

	public void setBtnStyleIndex(int index)
	{
		if (null != m_appSetting)
			m_appSetting.setBtnStyleIndex(index);

		// The hook gets the new index even when m_appSetting is null.
		onSetButtonStyleIndex(index);
	}

	public void onSetButtonStyleIndex(int index)
	{

	}

	public void onSetTrackExpenseState()
	{

	}


	public int getBtnStyleIndex()
	{
		if (null != m_appSetting)
			return m_appSetting.getBtnStyleIndex();
		return CyAppSetting.DEFAULT_BUTTON_STYLE_INDEX;
	}

	public boolean getTrackExpenseState()
	{
		if (null != m_appSetting)
			return m_appSetting.getTrackExpenseState();
		return false;
	}

	public void setTrackExpenseState(boolean bTrack)
	{
		if (null != m_appSetting)
			m_appSetting.setTrackExpenseState(bTrack);

		onSetTrackExpenseState();
	}

	public double getBtnTxtSizeRatio()
	{
		if (null != m_appSetting)
			return m_appSetting.getBtnTxtSizeRatio();
		// The ratio returned when no settings object exists.
		return 0.4;
	}

	/**
	 * Unlike the style and tracking setters, this one calls no hook, so onBtnTxtSizeRatioChanged
	 * is not triggered from here.
	 */
	public void setBtnTxtSizeRatio(double fRatio)
	{
		if (null != m_appSetting)
			m_appSetting.setBtnTxtSizeRatio(fRatio);
	}

	public abstract void onBtnTxtSizeRatioChanged();
}
