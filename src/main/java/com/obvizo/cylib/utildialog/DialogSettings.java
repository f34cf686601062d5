/*
 * A settings dialog fragment that reads the host CyActivity's current settings into its widgets
 * and writes them back only when OK is pressed. onCreateDialog first looks up the widgets into
 * fields through the initial* methods, then fills them through the set*State methods. Checking
 * buttons from code fires the radio-group and checkbox listeners, which keep the working values in
 * m_curAutoUpdateOption, m_curRowCountSelected and m_btnTxtSizeRatio. The OK listener pushes every
 * value to m_activity through the send*Back methods, while Cancel only dismisses. m_activity is
 * set in onAttach, so without a CyActivity host nothing is written back.
 */
package com.obvizo.cylib.utildialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableRow;

import com.obvizo.cylib.R;
import com.obvizo.cylib.controls.NumberButton;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.currency.CyAppSetting;
import com.obvizo.cylib.cydialog.CyDialogFragment;

public class DialogSettings
	extends CyDialogFragment {

	/**
	 * Each value doubles as the index of its radio button in m_rbAUArray. Unknown (99) fails the
	 * index bound check, so no button gets checked for it.
	 */
	private enum UpdateOption {
		Never(0),
		Always(1),
		Customized(2),
		Unknown(99);

		int m_value;
		UpdateOption(int value) { m_value=value; }
		public int getValue() { return m_value; }
	}

	/**
	 * Holds the three auto-update values that setResultByUpdateOption derives from one
	 * UpdateOption, so they can be passed to the activity together.
	 */
	private static class ResultHolder {
		boolean bAutoUpdate;
		long nUpdateTime;
		boolean bCustomized;
	}

	CyActivity m_activity;
	Context m_context;
	double m_btnTxtSizeRatio=0.40;					// 預設大小
	Button m_btnOK;
	Button m_btnCancel;
	NumberButton m_numBtnSample;
	SeekBar m_seekBar;

	RadioGroup m_rgAUMain;
	private static final int AU_RADIO_BTN_COUNT = 3;
	RadioButton[] m_rbAUArray = new RadioButton[AU_RADIO_BTN_COUNT];
	EditText m_editText;
	UpdateOption m_curAutoUpdateOption = UpdateOption.Never;
	/**
	 * Custom interval in milliseconds, parsed from the hours text field on OK and used only for
	 * the Customized option.
	 */
	long m_nUpdateTime = 0;

	RadioGroup m_rgRowCountMain;
	private static final int ROW_RADIO_BTN_COUNT = CyActivity.MAX_ROW_HARD_LIMIT;
	RadioButton []m_rbRowCountArray = new RadioButton[ROW_RADIO_BTN_COUNT];
	/**
	 * One-based row count. It is refreshed by ROWCOUNT_RG_Listener whenever a row radio button is
	 * checked, including the check made from code in setRowCountState.
	 */
	private int m_curRowCountSelected = CyAppSetting.DEFAULT_ROWCOUNT_NUMBER;

	private boolean m_bShowRate;
	CheckBox m_chkShowRate;
	TableRow []m_rowShowRate = new TableRow[2];
	/**
	 * Set by setShowRateEnable, which must run before the dialog is created for
	 * showHideShowRateRows to use it.
	 */
	boolean m_bEnableShowRate = true;

	TableRow m_rowTrackExpense;
	CheckBox m_chkTrackExpense;
	/**
	 * Set by setTrackDisplay before the dialog is created, and read in setTrackExpenseState.
	 */
	boolean m_bDisplayTrackExpense = true;

	int m_realRowLimit = CyActivity.MAX_ROW_HARD_LIMIT;						// 實際行數, 決定要顯示幾個行數選項

	private static final long ONE_HOUR = 1000*60*60;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);

		// Get the layout inflater
		LayoutInflater inflater = null;
		if (m_activity != null) {
			inflater = m_activity.getLayoutInflater();
		}

		View theView = null;
		if (inflater != null) {
			theView = inflater.inflate(R.layout.dlg_generalsettings, null);
		}

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(theView);

		// view 為 null 通常不該發生
		if (theView != null) {
			// Every initial* call must run before the set*State calls below, because those read
			// the widget fields that these calls fill.
			initialAutoUpdateWidgets(theView);
			initialRowCountWidgets(theView);
			initialShowRateWidgets(theView);
			initialTrackExpenseWidgets(theView);
			showHideShowRateRows();
		}

		// 控制前, 先取得現在的狀況

		CyActivity theActivity = (CyActivity) getActivity();
		if (theActivity != null) {
			// When there is a CyActivity host, any value given earlier through setRowLimit is
			// replaced here.
			m_realRowLimit = theActivity.getMaxRowSoftLimit();
			// The order matters: setRowCountState checks a row button, which fires
			// ROWCOUNT_RG_Listener and enables or disables the track checkbox.
			// setTrackExpenseState then sets the checkbox's state from the host, and checking it
			// fires chkTrackExpenseListener.
			setCurAutoUpdateState(theActivity);
			setRowCountState(theActivity);
			setShowRateState(theActivity);
			setTrackExpenseState(theActivity);
			showHideRowCountSelect(m_realRowLimit);
		}

		if (theActivity != null) {
			m_btnTxtSizeRatio = theActivity.getBtnTxtSizeRatio();
		}

		if (theView != null) {
			m_btnOK = theView.findViewById(R.id.btnSettingsOK);
			if (m_btnOK != null) {
				m_btnOK.setOnClickListener(btnOK_ClickListener);
			}
			m_btnCancel = theView.findViewById(R.id.btnSettingsCancel);
			if (m_btnCancel != null) {
				m_btnCancel.setOnClickListener(btnCancel_ClickListener);
			}

			m_numBtnSample = theView.findViewById(R.id.numBtnTxtSizeSample);
			if (m_numBtnSample != null) {
				m_numBtnSample.setTextSizeRatio(m_btnTxtSizeRatio);
			}

			m_seekBar = theView.findViewById(R.id.numBtnTxtSizeSeekBar);
			if (m_seekBar != null) {
				// Maps the ratio onto the bar's scale. For example, if the max were 100, a ratio
				// of 0.40 gives progress 40.
				m_seekBar.setProgress((int)Math.round(m_btnTxtSizeRatio * m_seekBar.getMax()));
				m_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						double newValue = (double) progress;
						// This is the reverse of the mapping above: progress 40 of 100 gives 0.40.
						// The sample button is redrawn live, but the host sees the value only on
						// OK.
						newValue = newValue / seekBar.getMax();

						if (m_numBtnSample != null) {
							m_numBtnSample.setTextSizeRatio(newValue);
							m_numBtnSample.invalidate();
						}

						m_btnTxtSizeRatio = newValue;
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) { }
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) { }
				});
			}
		}

		return builder.create();
	}	// End of public Dialog onCreateDialog(Bundle savedInstanceState)

	/**
	 * Has an effect only when the dialog is created without a CyActivity host, because
	 * onCreateDialog overwrites m_realRowLimit from getMaxRowSoftLimit.
	 */
	public void setRowLimit(int nRowLimit) {
		m_realRowLimit = nRowLimit;
	}

	public void setTrackDisplay(boolean bDisplay) {
		m_bDisplayTrackExpense = bDisplay;
	}

	/**
	 * The first nRealRowCount row buttons are shown and the rest are removed from layout. For
	 * example, 3 shows the 1-, 2- and 3-row options and hides the 4- and 5-row ones.
	 */
	private void showHideRowCountSelect(int nRealRowCount) {
		int nRadioBtnToDisplay = nRealRowCount;

		for (int i=0; i<nRadioBtnToDisplay; i++) {
			if (m_rbRowCountArray[i] != null) {
				m_rbRowCountArray[i].setVisibility(View.VISIBLE);
			}
		}
		for (int i=nRadioBtnToDisplay; i<m_rbRowCountArray.length; i++) {
			if (m_rbRowCountArray[i] != null) {
				m_rbRowCountArray[i].setVisibility(View.GONE);
			}
		}
	}	// End of private void showHideRowCountSelect(int nRealRowCount)

	private void setRowCountState(CyActivity inActivity) {
		if (inActivity != null) {
			// For example, a stored count of 3 maps to index 2, the 3-row button. A count of 0 or
			// less is clamped to the first button, and a count past the array's end checks
			// nothing.
			int nRowCount = inActivity.getRowCountNumber() - 1;			// 因為數值是從 0 開始計算
			if (nRowCount < 0)
				nRowCount = 0;

			if (nRowCount < m_rbRowCountArray.length) {
				if (m_rbRowCountArray[nRowCount] != null) {
					m_rbRowCountArray[nRowCount].setChecked(true);
				}
			}
		}
	}	// End of private void setRowCountState(CyActivity inActivity)

	private void setCurAutoUpdateState(CyActivity inActivity) {
		// 先取得現在設定為何
		m_curAutoUpdateOption = getAutoUpdateOption(inActivity.getAutoUpdate(), inActivity.getAutoUpdateCustomized(), inActivity.getAutoUpdateTime());

		if (m_curAutoUpdateOption.getValue() < m_rbAUArray.length) {
			if (m_rbAUArray[m_curAutoUpdateOption.getValue()] != null)
				m_rbAUArray[m_curAutoUpdateOption.getValue()].setChecked(true);
		}

		if (m_curAutoUpdateOption == UpdateOption.Customized && m_editText != null) {
			// Milliseconds are converted to hours rounded to one decimal. For example, 5,400,000
			// ms gives 1.5, and 5,000,000 ms (about 1.389) gives 1.4.
			double fHoursOfMilli = (double)inActivity.getAutoUpdateTime() / (double)ONE_HOUR;
			fHoursOfMilli = Math.round(fHoursOfMilli*10.0)/10.0;							// 只取到小數點一位
			m_editText.setText(Double.toString(fHoursOfMilli));
			m_editText.setEnabled(true);
		} else {
			// If the option is not Customized, the field shows the last saved custom hours but
			// stays read-only.
			double fAutoUpdateCustomizeHour = inActivity.getAUCustomizedHour();
			if (m_editText != null) {
				m_editText.setText(Double.toString(fAutoUpdateCustomizeHour));
				m_editText.setEnabled(false);
			}
		}
	}	// End of private void setCurAutoUpdateState(CyActivity inActivity)

	private void setShowRateState(CyActivity inActivity) {
		if (null != inActivity) {
			boolean bShowRate = inActivity.getShowRateState();
			if (m_chkShowRate != null)
				m_chkShowRate.setChecked(bShowRate);
		}
	}// End of private void setShowRateState(CyActivity inActivity)

	private void setTrackExpenseState(CyActivity inActivity) {
		final int nVisible = m_bDisplayTrackExpense ? View.VISIBLE : View.GONE;

		if (m_rowTrackExpense != null) {
			m_rowTrackExpense.setVisibility(nVisible);
		}
		if (m_chkTrackExpense != null) {
			m_chkTrackExpense.setVisibility(nVisible);
		}

		if (inActivity != null) {
			boolean bTracking = inActivity.getTrackExpenseState();
			if (m_chkTrackExpense != null)
				m_chkTrackExpense.setChecked(bTracking);
			// This is the same rule as ROWCOUNT_RG_Listener: more than two rows locks the
			// track-expense checkbox. Unlike the listener, this path does not change the text
			// color.
			if (inActivity.getRowCountNumber() > 2) {
				m_chkTrackExpense.setEnabled(false);
			} else {
				m_chkTrackExpense.setEnabled(true);
			}
		}
	}	// End of private void setTrackExpenseState(CyActivity inActivity)


	private void initialAutoUpdateWidgets(View theView) {

		m_editText = theView.findViewById(R.id.edtOwnSeconds);

		m_rgAUMain = theView.findViewById(R.id.rgAutoUpdate);
		m_rgAUMain.setOnCheckedChangeListener(AU_RG_Listener);

		m_rbAUArray[UpdateOption.Never.getValue()] = theView.findViewById(R.id.rdoNever);
		m_rbAUArray[UpdateOption.Always.getValue()] = theView.findViewById(R.id.rdoAlways);
		// The slots are filled by each option's value, which keeps them in line with the index
		// lookup in setCurAutoUpdateState.
		m_rbAUArray[UpdateOption.Customized.getValue()] = theView.findViewById(R.id.rdoCustomized);
	}	// End of private void initialAutoUpdateWidgets(View theView)

	private void initialRowCountWidgets(View theView) {
		m_rgRowCountMain = theView.findViewById(R.id.rgTargetCurrencies);
		m_rgRowCountMain.setOnCheckedChangeListener(ROWCOUNT_RG_Listener);

		// Index i holds the button for i+1 rows. getRowCountByRadioId and setRowCountState both
		// rely on this offset.
		m_rbRowCountArray[0] = theView.findViewById(R.id.rdo1Row);
		m_rbRowCountArray[1] = theView.findViewById(R.id.rdo2Rows);	// 1
		m_rbRowCountArray[2] = theView.findViewById(R.id.rdo3Rows);	// 2
		m_rbRowCountArray[3] = theView.findViewById(R.id.rdo4Rows);	// 3
		m_rbRowCountArray[4] = theView.findViewById(R.id.rdo5Rows);	// 4
	}	// End of private void initialRowCountWidgets(View theView)

	private void initialShowRateWidgets(View theView) {
		m_chkShowRate = theView.findViewById(R.id.chkShowRate);

		// Only the first of the two slots is filled, and showHideShowRateRows skips any null slot.
		m_rowShowRate[0] = theView.findViewById(R.id.generalSettingsShowRateRow2);
	}	// End of private void initialShowRateWidgets(View theView)

	private void initialTrackExpenseWidgets(View theView) {
		m_chkTrackExpense = theView.findViewById(R.id.chkTrackExpense);
		m_rowTrackExpense = theView.findViewById(R.id.gsRowTrackExpense);

		m_chkTrackExpense.setOnCheckedChangeListener(chkTrackExpenseListener);
	}	// End of private void initialTrackExpenseWidgets(View theView)

	private UpdateOption getAutoUpdateOption(boolean AutoUpdate, boolean Customized, long UpdateTime) {
		UpdateOption uoRet = UpdateOption.Never;

		// The Customized flag wins over everything else. Otherwise auto-update with a time of 0
		// means Always, and auto-update with a nonzero time but no customized flag falls back to
		// Never.
		if (Customized) {		// 自定義
			uoRet = UpdateOption.Customized;
		} else {
			if (AutoUpdate) {
				if (UpdateTime == 0) {
					uoRet = UpdateOption.Always;
				}
			}
		}

		return uoRet;
	}	// End of private UpdateOption getAutoUpdateOption(boolean AutoUpdate, boolean Customized, long UpdateTime)

	// 將更新選項送回到儲存區
	private void sendAutoUpdateStateBack() {
		// fHours stays 0 if parsing fails, so bad text stores both a 0 interval and 0 custom
		// hours. For example, "1.5" gives 5,400,000 ms.
		double fHours = 0;
		if (m_editText != null) {
			String strHours = m_editText.getText().toString();
			try {
				fHours = Double.parseDouble(strHours);
				m_nUpdateTime = (long)(fHours * ((double)ONE_HOUR));
			} catch (NumberFormatException e) {
				m_nUpdateTime = 0;
			}
		}

		if (m_activity != null) {
			ResultHolder rhResultHolder = new ResultHolder();

			setResultByUpdateOption(m_curAutoUpdateOption, rhResultHolder);

			m_activity.setAutoUpdate(rhResultHolder.bAutoUpdate);
			m_activity.setAutoUpdateCustomized(rhResultHolder.bCustomized);
			m_activity.setAutoUpdateTime(rhResultHolder.nUpdateTime);
			// The typed hours are saved even when the option is not Customized. That way the field
			// shows them again the next time the dialog opens.
			m_activity.setAUCustomizedHour(fHours);
		}
	}	// End of private void sendAutoUpdateStateBack()

	// 將幾行的設定值送回儲存區
	private void sendRowCountNumberBack() {
		if (m_activity != null) {
			m_activity.setRowCountNumber(m_curRowCountSelected);
		}
	}	// End of private void sendRowCountNumberBack()

	private void sendShowRateStateBack() {
		if (m_chkShowRate != null) {
			m_bShowRate = m_chkShowRate.isChecked();
		}
		if (m_activity != null) {
			m_activity.setShowRateState(m_bShowRate);
		}
	}	// End of private void sendShowRateStateBack()

	private void sendTrackExpenseStateBack() {
		if (m_chkTrackExpense == null || m_activity == null) {
			return;
		}

		boolean bTrackExpense = m_chkTrackExpense.isChecked();
		m_activity.setTrackExpenseState(bTrackExpense);
	}	// End of private void sendTrackExpenseStateBack()

	private void sendBtnTxtSizeRatioBack() {
		if (m_activity != null) {
			m_activity.setBtnTxtSizeRatio(m_btnTxtSizeRatio);

			// 告訴 cycurrency 以進行必要動作
			m_activity.onBtnTxtSizeRatioChanged();
		}
	}	// End of private void sendBtnTxtSizeRatioBack()


	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}	// End of public void onDismiss(DialogInterface dialog)

	/**
	 * Never and the default case, which covers Unknown, turn auto-update off. Always turns it on
	 * with a 0 interval, and only Customized carries m_nUpdateTime.
	 */
	private void setResultByUpdateOption(UpdateOption uoOption, ResultHolder rh) {
		if (rh == null)
			return;

		switch (uoOption) {
			case Never:
				rh.bAutoUpdate = false;
				rh.nUpdateTime = 0;
				rh.bCustomized = false;
				break;
			case Always:
				rh.bAutoUpdate = true;
				rh.nUpdateTime = 0;
				rh.bCustomized = false;
				break;
			case Customized:
				rh.bAutoUpdate = true;
				rh.nUpdateTime = m_nUpdateTime;
				rh.bCustomized = true;
				break;
			default:
				rh.bAutoUpdate = false;
				rh.nUpdateTime = 0;
				rh.bCustomized = false;
				break;
		}
	}	// End of private void setResultByUpdateOption(UpdateOption uoOption, ResultHolder rh)

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		m_context = context;
		// m_activity stays null for other hosts, so the builder gets a null context and the
		// send*Back methods skip their writes.
		if (context instanceof CyActivity) {
			m_activity = (CyActivity) context;
		}
	}	// End of public void onAttach(Context context)

	public void setContext(Context context) {
		m_context = context;
	}

	public void setShowRateEnable(boolean bEnable) {
		m_bEnableShowRate = bEnable;
	}	// End of public void setShowRateEnable(boolean bEnable)

	private void showHideShowRateRows() {
		for (TableRow theRow : m_rowShowRate) {
			if (theRow != null) {
				if (m_bEnableShowRate) {
					theRow.setVisibility(View.VISIBLE);
				} else {
					theRow.setVisibility(View.GONE);
				}
			}
		}	// End of for (TableRow theRow: m_rowShowRate)
	}	// End of private void showHideShowRateRows()

	private UpdateOption getUpdateOptionByRadioId(int RadioId) {
		if (RadioId == R.id.rdoNever) {
			return UpdateOption.Never;
		} else if (RadioId == R.id.rdoAlways) {
			return UpdateOption.Always;
		} else if (RadioId == R.id.rdoCustomized) {
			return UpdateOption.Customized;
		}

		// Any id that is not recognised is treated as Never, as in getAutoUpdateOption's fallback.
		return UpdateOption.Never;
	}	// End of private UpdateOption getUpdateOptionByRadioId(int RadioId)

	private int getRowCountByRadioId(int RadioId) {
		for (int i = 0; i< m_rbRowCountArray.length; i++) {
			// The array slot gives i counting from 0, and i+1 gives the row count. If no button
			// matches, the app default count is returned.
			if (m_rbRowCountArray[i].getId() == RadioId) {
				// i 是從 0 開始數, 回傳值為行數
				return i + 1;
			}
		}
		return CyAppSetting.DEFAULT_ROWCOUNT_NUMBER;	// 預設值
	}	// End of private int getRowCountByRadioId(int RadioId)

	/**
	 * All settings are written to the host first, and only then is the dialog closed. Cancel skips
	 * the writes, so slider and radio changes are dropped.
	 */
	private final View.OnClickListener btnOK_ClickListener = (v) -> {
		sendAutoUpdateStateBack();
		sendRowCountNumberBack();
		sendShowRateStateBack();
		sendTrackExpenseStateBack();
		sendBtnTxtSizeRatioBack();
		dismissAllowingStateLoss();
	}; // End of private final View.OnClickListener btnOK_ClickListener

	private final View.OnClickListener btnCancel_ClickListener = (v) -> {
		dismissAllowingStateLoss();
	}; // End of private final View.OnClickListener btnCancel_ClickListener

	private final RadioGroup.OnCheckedChangeListener AU_RG_Listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			m_curAutoUpdateOption = getUpdateOptionByRadioId(checkedId);

			if (m_editText != null) {
				// The hours field can only be edited while Customized is selected. Its text is
				// still read on OK whatever the option.
				if (m_curAutoUpdateOption == UpdateOption.Customized) {
					m_editText.setEnabled(true);
				} else {
					m_editText.setEnabled(false);
				}
			}
		}
	}; // End of private final RadioGroup.OnCheckedChangeListener AU_RG_Listener

	private final RadioGroup.OnCheckedChangeListener ROWCOUNT_RG_Listener = (group, checkedId) -> {
		m_curRowCountSelected = getRowCountByRadioId(checkedId);
		// With three or more rows, the track-expense checkbox is disabled and greyed. With one or
		// two rows, it is enabled and white again.
		if (m_curRowCountSelected > 2) {
			m_chkTrackExpense.setEnabled(false);
			m_chkTrackExpense.setTextColor(Color.GRAY);
		} else {
			m_chkTrackExpense.setEnabled(true);
			m_chkTrackExpense.setTextColor(Color.WHITE);
		}
	}; // End of private final RadioGroup.OnCheckedChangeListener ROWCOUNT_RG_Listener

	private final CompoundButton.OnCheckedChangeListener chkTrackExpenseListener = (buttonView, isChecked) -> {
		boolean bEnable = !isChecked;

		// This is the reverse of the row-count rule: while tracking is checked, the options from
		// index 2 (three rows and up) cannot be chosen. Unchecking it enables them again.
		for (int i = 2; i < m_rbRowCountArray.length; i++) {
			if (m_rbRowCountArray[i] != null) {
				m_rbRowCountArray[i].setEnabled(bEnable);
			}
		}
	}; // End of private final CompoundButton.OnCheckedChangeListener chkTrackExpenseListener
}
