package com.obvizo.cylib.currency;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.obvizo.cylib.PercentOffs;
import com.obvizo.cylib.controls.TAXButton;

/**
 * Base activity holding calculator state: most settings live in m_appSetting, and each accessor
 * checks it for null, with getters then falling back to fixed defaults.
 */
public abstract class CyCalcActivity extends FragmentActivity
{
	//---------------------------------------------------------------------------
	//
	//	member
	//
	//---------------------------------------------------------------------------
	public static String DEFAULT_BASE_NAME = "USD";
	public static String DEFAULT_FOCUS_NAME = "EUR";
	public static String DEFAULT_FOCUS_NAME_2 = "JPY";
	
	/**
	 * Created here with the activity; the null checks below still cover a subclass that clears it.
	 */
	protected CyAppSetting m_appSetting = new CyAppSetting();

	// percents off state
	protected PercentOffs m_po = new PercentOffs();

	protected double m_taxRate = 5.0;		// 현재 설정된 세금율
	/**
	 * true makes the tax button show a plus sign, false a minus sign.
	 */
	protected boolean m_bTaxSignPlus = true;// 세금 더하기/빼기 (tax 버튼표시가 +/-)
	protected double m_tipRate = 15.0;		// 현재 설정된 Tip 율
	
	//---------------------------------------------------------------------------
	//
	//	방법 : member function
	//
	//---------------------------------------------------------------------------
	//-------------------------------------*
	//	*** auto update time setting
	public void setAutoUpdateTime(long time) { if(m_appSetting != null) m_appSetting.setAutoUpdateTime(time); }
	public long getAutoUpdateTime() { return (m_appSetting != null) ? m_appSetting.getAutoUpdateTime() : 0; }
	
	public void setAutoUpdateCustomized(boolean bCustomized) { if(m_appSetting != null) m_appSetting.setAutoUpdateCustomized(bCustomized); }
	public boolean getAutoUpdateCustomized() { return (m_appSetting != null) ? m_appSetting.getAutoUpdateCustomized() : false; }
	
	public void setAutoUpdate(boolean bAutoUpdate) { if(m_appSetting != null) m_appSetting.setAutoUpdate(bAutoUpdate); }
	public boolean getAutoUpdate() { return (m_appSetting != null) ? m_appSetting.isAutoUpdate() : false; }

	//-------------------------------------*
	//	*** AutoUpdate customized hour setting
	public void setAUCustomizedHour(long nHour){ if(m_appSetting != null) m_appSetting.setCustomizedHour(nHour); }
	/**
	 * With no settings object, the customized auto-update hour reads as 8.
	 */
	public long getAUCustomizedHour(){ return (m_appSetting != null) ? m_appSetting.getCustomizedHour() : 8; }

	//-------------------------------------*
	//	*** ViewType get/set
	public CyAppSetting.ViewType getViewRateType(){ return (m_appSetting != null) ? m_appSetting.getViewRateType() : CyAppSetting.ViewType.Base; }
	public void setViewRateType(CyAppSetting.ViewType type){ if(m_appSetting != null) m_appSetting.setViewRateType(type); }
	
	//-----------------------------
	// percent off states
	public PercentOffs getCurPercentOffs(){ return m_po; }

	//-----------------------------
	// tax rate, tip rate
	public double getCurTaxRate(){ return m_taxRate; }
	public double getCurTipRate(){ return m_tipRate; }

	// if TAX -> TAX button representation sign
	public boolean getTaxSignPlus(){ return m_bTaxSignPlus; }
	/**
	 * The flag is set before the refresh because refreshTaxButtonState reads m_bTaxSignPlus to
	 * draw the sign.
	 */
	public void setTaxSignPlus(boolean bPlus){ m_bTaxSignPlus = bPlus; refreshTaxButtonState(); }
	protected void refreshTaxButtonState()
	{ 
		Button btnTaxAdd = getTaxButton();
		// Only a TAXButton can show a sign; a plain Button or a null from getTaxButton is skipped,
		// since instanceof is false for null.
		if(btnTaxAdd instanceof TAXButton){
			TAXButton button = (TAXButton)btnTaxAdd;
			button.setCurrentSign(m_bTaxSignPlus);
		}
	}

	//-----------------------------
	// current focus target number
	public void setFocusTargetNumber(int curTargetNumberSelected) { 
		if(m_appSetting != null) 
			m_appSetting.setFocusTargetNumber(curTargetNumberSelected); 
		// The change callback fires even when m_appSetting is null and nothing was stored, so
		// subclasses must not assume the new value was saved.
		onFocusTargetNumberChanged();
	}
	
	/**
	 * With no settings object, the focus target number reads as 1.
	 */
	public int getFocusTargetNumber() { return (m_appSetting != null) ? m_appSetting.getFocusTargetNumber() : 1; }
	
	//-----------------------------
	// show rate button state
	public void setShowRateState(boolean bShowRate){ 
		if(m_appSetting !=null) 
			m_appSetting.setShowRateState(bShowRate); 
		// Same as for the focus target: the callback runs whether or not the state was stored.
		onShowRateStateChanged();
	}
	public boolean getShowRateState(){ return (m_appSetting != null) ? m_appSetting.getShowRateState() : false; }
	
	//-----------------------------
	// tax rebet mode
	public boolean getTaxRebateInduction()	{ return (m_appSetting != null) ? m_appSetting.getTaxRebateInduction() : false; }
	public void setTaxRebateInduction(boolean checked) { if(m_appSetting != null) m_appSetting.setTaxRebateInduction(checked); }
	
	//-----------------------------
	// item select dialog list type
	abstract public int getCySelectListType();
	abstract public void setCySelectListType(int cySelectListType);
	
	//-----------------------------
	// current decimal format string
	abstract public String getCurDecimalFormatString();
	abstract public int getDecimalPlaces();
	abstract public void setDecimalPlaces(int decimalPlaces);
	
	//---------------------------------------------------------------------------
	//
	//	callback method
	//
	//---------------------------------------------------------------------------
	// add-on : 콜백함수
	abstract public void onDialogSelectItem(String itemName);					// item select dialog callback
	abstract public void onDialogSetPercentReturn(PercentOffs poReturn); 		// percent offs dialog callback
	abstract public void onDialogSetTaxReturn(double rateTax);					// tax rate dialog callback
	abstract public void onDialogSetTipReturn(double rateTip);					// tip rate dialog callback
	abstract public void onDialogSetRatesReturn();								// rate set dialog callback
	abstract public void onFocusTargetNumberChanged();							// focus target number changed event
	abstract public void onShowRateStateChanged();								// when show rate button state changed event
	 
	//-----------------------------
	//  current valid currency names (this is abstract)
	abstract public String getCurrentCyBaseName();
	abstract public String getCurrentCyFocusName();
	abstract public String getCurrentCyFocusName2();
	abstract public String getCurrentSelectCyName();
	
	//-----------------------------------
	//  BUTTON abstract object get (TAX --> for concrete TAX button sign rendering)
	abstract public Button getTaxButton();
}
