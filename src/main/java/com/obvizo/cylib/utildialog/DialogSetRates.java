/*
 * Edits the exchange rate of the currency in row 1 relative to the base currency, and whether that
 * pair is locked against updates. onCreateDialog works out the locale's separators and inflates
 * dlg_setrates. It then shows the flags and names of both currencies from the host CyActivity and
 * fills the rate and lock box from the CurrencyMgr given to setCyData. Confirm strips grouping
 * separators and parses the text with the locale's NumberFormat. It writes mRate and m_bLockUpdate
 * into that Currency, adds or removes the lock pair, then calls the host's onDialogSetRatesReturn.
 * setCyData and setContext must be called before showing.
 */
package com.obvizo.cylib.utildialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.cylib.R;
import com.obvizo.cylib.controls.CyFlagView;
import com.obvizo.cylib.currency.Currency;
import com.obvizo.cylib.currency.CurrencyMgr;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.cydialog.CyDialogFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class DialogSetRates extends CyDialogFragment{
	
	private static final String TAG = "DialogSetRates";
	/**
	 * Static and shared by all instances, and rewritten from the current locale on each
	 * onCreateDialog; confirm reads m_sGroupSepParse.
	 */
	private static char m_cGroupingSep;
	private static char m_cDecimalSep;
	private static String m_sDecimalSepParse;
	private static String m_sDecimalSepNonparse;
	private static String m_sGroupSepParse;
	private static Locale m_curLocale;
	Context m_context;
	CyActivity m_activity;
	
	CyFlagView cyFlagBase;
	CyFlagView cyFlagFocus;
	TextView txtBaseName;
	TextView txtFocusName;
	CheckBox chkLock;
	EditText edtFocusRate;
	
	/**
	 * Supplied by setCyData; while null, the dialog shows no rate and confirm changes nothing but
	 * still notifies the host.
	 */
	CurrencyMgr m_cyData;
	
	/**
	 * Placeholders only until onCreateDialog reads the real names from the host.
	 */
	String m_curBaseCyName = "USD";
	String m_curFocusCyName = "EUR";
	private Button.OnClickListener btnConfirm_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			Currency cyItem = null;
			if(m_cyData != null) {
				cyItem = m_cyData.getCurrencyByName(m_curFocusCyName);
			}
			if(cyItem != null) {
				double nOriginRate = cyItem.mRate;
				try {
					// The locale is read again here rather than from m_curLocale, so it matches
					// the resources at the moment of confirming.
					Locale curLocale = getResources().getConfiguration().locale;
					NumberFormat fmt = NumberFormat.getInstance(curLocale);
					// strip grouping separators before parsing; keep the old rate if parsing fails
					Number d = fmt.parse(edtFocusRate.getText().toString().replaceAll(m_sGroupSepParse, ""));
					// Example with a comma grouping separator: "1,234.50000" becomes "1234.50000",
					// which parses to 1234.5.
					cyItem.mRate = d.doubleValue();
				}
				catch(Exception e) {
					// A parse failure, or a null result, restores the rate that was there before.
					cyItem.mRate = nOriginRate;
				}
				// The lock is kept twice, as a flag on the Currency and as a base/focus pair in
				// the manager, and both are updated together.
				cyItem.m_bLockUpdate = chkLock.isChecked();
				if(chkLock.isChecked()) {
					m_cyData.addLockPair(m_curBaseCyName, m_curFocusCyName);
				}
				else {
					m_cyData.removeLockPair(m_curBaseCyName, m_curFocusCyName);
				}
			}
			// The host is notified even when no currency matched the focus name.
			m_activity.onDialogSetRatesReturn();
			hideSoftKeyboard();
			dismissAllowingStateLoss();
		}
	};
	
	private Button.OnClickListener btnCancel_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			hideSoftKeyboard();
			dismissAllowingStateLoss();
		}
	};
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i(TAG, "onCreateDialog");
		m_curLocale = getResources().getConfiguration().locale;
		DecimalFormatSymbols lFormatSymbol = DecimalFormatSymbols.getInstance(m_curLocale);
		
		m_cGroupingSep = lFormatSymbol.getGroupingSeparator();
		m_cDecimalSep = lFormatSymbol.getDecimalSeparator();
		// A dot is kept escaped for regex use; any other decimal separator is recorded as a comma.
		if(m_cDecimalSep == '.') {
			m_sDecimalSepParse = "\\.";
			m_sDecimalSepNonparse = ".";
		}
		else {
			m_sDecimalSepParse = ",";
			m_sDecimalSepNonparse = ",";
		}
		// Used as a regex in replaceAll, so a dot must be escaped; an unescaped "." would match
		// every character. Every other grouping separator, such as a space, is matched as itself.
		if(m_cGroupingSep == '.') {
			m_sGroupSepParse = "\\.";
		}
		else {
			m_sGroupSepParse = Pattern.quote(String.valueOf(m_cGroupingSep));
		}
		
		// Needs onAttach to have stored the host before this point.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.m_activity);
		LayoutInflater inflater = null;
		if(m_activity!=null) {
			inflater = m_activity.getLayoutInflater();
		}
		View dlgView = null; 
		if(inflater != null) {
			dlgView = inflater.inflate(R.layout.dlg_setrates, null);
		}
		if(builder != null) {
			builder.setView(dlgView);
		}
		
		if(dlgView != null) {
			cyFlagBase = dlgView.findViewById(R.id.cyflagSetRateGroup1Base);
			cyFlagFocus = dlgView.findViewById(R.id.cyflagSetRateGroup1Focus);
			txtBaseName = dlgView.findViewById(R.id.txtSetRateGroup1BaseName);
			txtFocusName = dlgView.findViewById(R.id.txtSetRateGroup1FocusName);
			chkLock = dlgView.findViewById(R.id.chkSetRateGroup1Lock);
			edtFocusRate = dlgView.findViewById(R.id.edtSetRateGroup1Focus);
			// Same keyboard toggling as the percent dialog: focus forces the keyboard open, and
			// losing focus toggles it back.
			edtFocusRate.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					InputMethodManager imm = null;
					if(hasFocus) {
						if(m_context != null) {
							imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
						}
						if(imm != null) {
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
						}
					}
					else {
						if(m_context != null) {
							imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
						}
						if(imm != null) {
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
						}
					}
				}
			});
		}
		// The cast throws if the host is not a CyActivity.
		CyActivity mainActivity = (CyActivity) getActivity();
		if(mainActivity != null) {
			m_curBaseCyName = mainActivity.getCurrentCyBaseName();
			// The edited currency is always whatever the host shows in row index 1.
			m_curFocusCyName = mainActivity.getCyNameByRowIndex(1);
			if(cyFlagBase!=null) {
				cyFlagBase.setCurrentContext(mainActivity);
				cyFlagBase.changeFlagBmpByISOName(m_curBaseCyName);
			}
			if(cyFlagFocus!=null) {
				cyFlagFocus.setCurrentContext(mainActivity);
				cyFlagFocus.changeFlagBmpByISOName(m_curFocusCyName);
			}
			txtBaseName.setText(m_curBaseCyName);
			txtFocusName.setText(m_curFocusCyName);
		}
		Currency cyFocus = null;
		if(m_cyData != null) {
			cyFocus = m_cyData.getCurrencyByName(m_curFocusCyName);
		}
		if(cyFocus != null) {
			// Groups thousands and always shows five decimals using the default locale's symbols,
			// e.g. 1234.5 shows as "1,234.50000" in a US locale.
			DecimalFormat nf = new DecimalFormat("###,##0.00000");
			if(edtFocusRate != null) {
				edtFocusRate.setText(nf.format(cyFocus.mRate));
				// Taking focus here fires the focus listener, so the keyboard opens with the
				// dialog when m_context is set.
				edtFocusRate.requestFocus();
			}
			if(chkLock != null) {
				chkLock.setChecked(cyFocus.m_bLockUpdate);
			}
		}
		// Unlike the view lookups above, this lookup runs even when no view was inflated.
		Button btnConfirm = dlgView.findViewById(R.id.btnSetRatesYes);
		if(btnConfirm != null) {
			btnConfirm.setOnClickListener(btnConfirm_ClickListener);
		}
		Button btnCancel = dlgView.findViewById(R.id.btnSetRatesNo);
		if(btnCancel != null) {
			btnCancel.setOnClickListener(btnCancel_ClickListener);
		}
		return builder.create();
	}
	
	private void hideSoftKeyboard() {
		InputMethodManager imm = null;
		if(m_context != null) {
			imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if(imm != null) {
			// Uses the rate field's window token to close the keyboard of this dialog's window.
			imm.hideSoftInputFromWindow(edtFocusRate.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.i(TAG, "onAttach");
		// The host must be a CyActivity, because the builder and the confirm
		// callback use it.
		m_activity = (CyActivity) getActivity();
	}
	
	public void setContext(Context context) {
		m_context = context;
	}
	/**
	 * The manager is changed directly on confirm, so the caller sees edits without any copying.
	 */
	public void setCyData(CurrencyMgr cyData) {
		this.m_cyData = cyData;
	}
}
