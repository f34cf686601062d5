/*
 * Shows a dialog where the user picks whether updates run never, always, or every custom number of
 * hours. When the dialog is built, it reads the current flags and time from the hosting
 * CyActivity, checks the matching radio button and fills the hours field. The radio listener keeps
 * the selected option in a shared field and enables the hours field only for the custom choice. OK
 * parses the hours, turns the option into three values through a ResultHolder and writes them back
 * to the activity, while Cancel only dismisses. m_activity is set in onAttach, which the fragment
 * lifecycle runs before onCreateDialog.
 */
package com.obvizo.cylib.utildialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvizo.cylib.R;
import com.obvizo.cylib.currency.CyActivity;

public class DialogAutoUpdate extends DialogFragment {
	/**
	 * Each option's value doubles as its index into rbArray: 0, 1 and 2 match Never, Always and
	 * Customized, while Unknown's 99 falls outside the array.
	 */
	enum UpdateOption {
		Never(0),
		Always(1),
		Customized(2),
		Unknown(99);
		int m_value;
		UpdateOption(int value) {
			m_value = value;
		}
		public int getValue() {
			return m_value;
		}
		public UpdateOption fromValue(int value) {
			for (UpdateOption opt : UpdateOption.values()) {
				if (opt.getValue() == value) {
					return opt;
				}
			}
			return UpdateOption.Unknown;
		}
	}

	private static final int RADIO_BTN_COUNT = 3;
	/**
	 * One hour in milliseconds, 3,600,000, used to convert between the hours typed in the field
	 * and the stored update time.
	 */
	private static final long ONE_HOUR = 1000 * 60 * 60;

	Context m_context;
	CyActivity m_activity;
	EditText m_editText;


	RadioGroup rgMain;
	RadioButton[] rbArray = new RadioButton[RADIO_BTN_COUNT];
	Button btnOK;
	Button btnCancel;

	/**
	 * Written by onCreateDialog and RG_Listener, and read when OK is pressed.
	 */
	UpdateOption m_curAutoUpdateOption = UpdateOption.Never;
	/**
	 * Custom interval in milliseconds, set only when OK parses the field.
	 */
	long m_nUpdateTime = 0;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);

		// Get the layout inflater
		LayoutInflater inflater = null;
		if (m_activity != null) {
			inflater = m_activity.getLayoutInflater();
		}

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View dlgView = null;
		if (inflater != null)
			dlgView = inflater.inflate(R.layout.dlg_autoupdate, null);

		builder.setView(dlgView);

		if (dlgView != null) {
			m_editText = (EditText) dlgView.findViewById(R.id.edtOwnSeconds);
			rgMain = (RadioGroup) dlgView.findViewById(R.id.rgAutoUpdate);
			// The listener is attached before the initial setChecked below, so that call already
			// sets the field's enabled state for the starting option.
			rgMain.setOnCheckedChangeListener(RG_Listener);

			rbArray[0] = (RadioButton) dlgView.findViewById(R.id.rdoNever);
			rbArray[1] = (RadioButton) dlgView.findViewById(R.id.rdoAlways);
			rbArray[2] = (RadioButton) dlgView.findViewById(R.id.rdoCustomized);
		}


		// retrieve value from MainActivity and set GUIs
		CyActivity mainActivity = (CyActivity) getActivity();

		if (mainActivity != null) {
			m_curAutoUpdateOption = getAutoUpdateOption(mainActivity.getAutoUpdate(), mainActivity.getAutoUpdateCustomized(),
					mainActivity.getAutoUpdateTime());

			int nRBIndex = m_curAutoUpdateOption.getValue();
			// The bounds check skips an out-of-range index, so no button gets checked in that
			// case.
			if (nRBIndex < rbArray.length && rbArray[nRBIndex] != null) {
				rbArray[nRBIndex].setChecked(true);
			}

			if (m_curAutoUpdateOption == UpdateOption.Customized
					&& m_editText != null) {
				// Integer division drops partial hours, for example 5,400,000 ms / 3,600,000 gives
				// 1.
				long nHours = mainActivity.getAutoUpdateTime() / ONE_HOUR;
				m_editText.setText(Long.toString(nHours));
			}
			else {
				// For other options the field still shows the hours saved on the last OK, so a
				// custom value is kept between openings.
				long nHour = mainActivity.getAUCustomizedHour();
				if (m_editText !=  null) {
					m_editText.setText(Long.toString(nHour));
				}
			}
		}

		// when click ok button, retrieve results
		if (dlgView != null) {
			btnOK = (Button) dlgView.findViewById(R.id.btnSettingsOK);
			if (btnOK != null) {
				btnOK.setOnClickListener(btnOK_ClickListener);
			}
			btnCancel = (Button) dlgView.findViewById(R.id.btnSettingsCancel);
			if (btnCancel != null) {
				btnCancel.setOnClickListener(btnCancel_ClickListener);
			}
		}

		return builder.create();
	}

	/**
	 * Customized takes precedence. Auto update with a zero time gives Always, and everything else
	 * gives Never, so (true, false, 0) is Always and (true, false, 3,600,000) is Never.
	 */
	private UpdateOption getAutoUpdateOption(boolean bAutoUpdate, boolean bCustomized,
											 long updateTime) {
		return (bCustomized)
				? UpdateOption.Customized
				: bAutoUpdate && (updateTime == 0)
				? UpdateOption.Always
				: UpdateOption.Never;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		m_activity = (CyActivity) getActivity();
	}

	public void setContext(Context context) {
		m_context = context;
	}

	/**
	 * Reads the entered hours, stores the chosen update option in the activity and closes the dialog.
	 */
	private View.OnClickListener btnOK_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			long nHours = 0; // hours user input
			if (m_editText != null) {
				String sValue = m_editText.getText().toString();
				try {
					// Empty or non-numeric text throws and falls back to 0 hours and 0 ms.
					nHours = Long.parseLong(sValue);
					m_nUpdateTime = nHours * ONE_HOUR;
				}
				catch (NumberFormatException nfe) {
					// use default value
					m_nUpdateTime = 0;
					nHours = 0;
				}
			}

			if (m_activity != null) {
				ResultHolder holder = new ResultHolder();
				if (holder != null) {
					// Only the holder's three values depend on the option, while the typed hours
					// are saved for every option.
					setResultByUpdateOption(m_curAutoUpdateOption, holder);
					m_activity.setAutoUpdate(holder.bAutoUpdate);
					m_activity.setAutoUpdateCustomized(holder.bCustomized);
					m_activity.setAutoUpdateTime(holder.nUpdateTime);
					m_activity.setAUCustomizedHour(nHours);
				}
			}
			// Unlike dismiss, this also closes the dialog after the activity has saved its state,
			// without throwing.
			dismissAllowingStateLoss();

		}
	};

	/** when pressing "cancel", just close the dialog */
	private View.OnClickListener btnCancel_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissAllowingStateLoss();
		}
	};

	private RadioGroup.OnCheckedChangeListener RG_Listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			m_curAutoUpdateOption = getUpdateOptionByRadioId(checkedId);

			if (m_editText != null) {
				if (m_curAutoUpdateOption == UpdateOption.Customized) {
					m_editText.setEnabled(true);
				} else {
					m_editText.setEnabled(false);
				}
			}


		}
	};

	private UpdateOption getUpdateOptionByRadioId(int checkedId) {
		// An unrecognised id falls back to Never.
		return (checkedId == R.id.rdoNever)
				? UpdateOption.Never
				: (checkedId == R.id.rdoAlways)
				? UpdateOption.Always
				: (checkedId == R.id.rdoCustomized)
				? UpdateOption.Customized
				: UpdateOption.Never; // default value

	}

	/**
	 * This is the inverse of getAutoUpdateOption. Never clears all three values, Always sets only
	 * the flag, and Customized sets both flags plus the parsed time. Unknown gets the same values
	 * as Never.
	 */
	private void setResultByUpdateOption(UpdateOption opt, ResultHolder result) {
		if (result == null) {
			return;
		}

		switch (opt) {
			case Never:
				result.bAutoUpdate = false;
				result.nUpdateTime = 0;
				result.bCustomized = false;
				break;
			case Always:
				result.bAutoUpdate = true;
				result.nUpdateTime = 0;
				result.bCustomized = false;
				break;
			case Customized:
				result.bAutoUpdate = true;
				result.nUpdateTime = m_nUpdateTime;
				result.bCustomized = true;
				break;
			default:
				// default value
				result.bAutoUpdate = false;
				result.nUpdateTime = 0;
				result.bCustomized = false;
				break;
		}
	}

	/**
	 * Carries the three values from setResultByUpdateOption to the activity setters.
	 */
	static class ResultHolder {
		boolean bAutoUpdate;
		long nUpdateTime;
		boolean bCustomized;
	}
}
