/*
 * Lets the user edit one percentage, index 0 of a PercentOffs, through a text field and a 0 to 99
 * seek bar that mirror each other. onCreateDialog inflates dlg_percent and fills both controls
 * from the host's getCurPercentOffs. Only after that does it attach the sync listeners and the
 * button handlers. Confirm parses the text into a new PercentOffs and hands it to the host's
 * onDialogSetPercentReturn, while Cancel only closes the dialog. The host must be a
 * RealCurrencyCalcActivity, and setContext must be called before showing, or all keyboard handling
 * is skipped.
 */
package com.obvizo.currency.RealCurrencyCalc.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.obvizo.currency.RealCurrencyCalc.PercentOffs;
import com.obvizo.currency.RealCurrencyCalc.R;
import com.obvizo.currency.RealCurrencyCalc.RealCurrencyCalcActivity;

public class DialogSetPercent extends DialogFragment {
	
	private static final String TAG = "DialogSetPercent";
	/**
	 * Set in onAttach, which runs before onCreateDialog; used as the builder's context and as the
	 * target of the confirm result.
	 */
	RealCurrencyCalcActivity m_activity;
	/**
	 * Only setContext fills this; while it is null, every show or hide of the soft keyboard is
	 * silently skipped.
	 */
	Context m_context;
	
	EditText edtPercent1;
	SeekBar  sbPercent1;
	
	/**
	 * Builds the result from the text field, not the seek bar, so a typed value outside 0 to 99 is
	 * passed on as typed.
	 */
	private Button.OnClickListener btnConfirm_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			PercentOffs pOffs = new PercentOffs();
			if(edtPercent1 != null) {
				String s = edtPercent1.getText().toString();
				// Fallback when the text is not an integer, e.g. an empty field or "5.5" gives 5.
				int nPercent = 5;
				try {
					nPercent = Integer.parseInt(s);
				}
				catch (NumberFormatException e) {
				}
				pOffs.setPercentByIndex(0, nPercent);
			}
			
			if(m_activity != null) {
				m_activity.onDialogSetPercentReturn(pOffs);
			}
			hideSoftKeyboard();
			// Dismisses even if the activity state has already been saved, where a plain dismiss
			// could throw.
			dismissAllowingStateLoss();
		}
	};
	
	private Button.OnClickListener btnCancel_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			hideSoftKeyboard();
			dismissAllowingStateLoss();
		}
	};
	
	/**
	 * Seek bar to text direction; rewriting the text fires textWatcher1, which sets the bar to the
	 * same number it came from.
	 */
	private SeekBar.OnSeekBarChangeListener sbPercent_ChangeListener1 = new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		public void onProgressChanged(SeekBar seekBar, int nProgress, boolean fromUser) {
			if(edtPercent1 != null) {
				edtPercent1.setText(Integer.toString(nProgress));
			}
		}
	};
		
	/**
	 * Text to seek bar direction; only values 0 to 99 move the bar, so typing 150 leaves the bar
	 * where it was.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				int value = Integer.parseInt(s.toString());
				if((value>=0) && (value<=99)) {
					if(sbPercent1!=null) {
						sbPercent1.setProgress(Integer.parseInt(s.toString()));
					}
				}
				if(edtPercent1 != null) {
					// setText from the seek bar resets the cursor, so it is moved to the end to
					// keep typing after the last digit.
					edtPercent1.setSelection(edtPercent1.getText().length());
				}
			}
			catch (NumberFormatException e) {
				// Any non-integer text, including an empty field while the user deletes digits,
				// only logs and leaves the bar unchanged.
				Log.e("DialogSetPercent", "Percent editText1 format exception!");
			}
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i(TAG, "onCreateDialog");
		// Relies on onAttach having stored the host first.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.m_activity);
		LayoutInflater inflater = null;
		if(m_activity!=null) {
			inflater = m_activity.getLayoutInflater();
		}
		View dlgView = null; 
		if(inflater != null) {
			dlgView = inflater.inflate(R.layout.dlg_percent, null);
		}
		if(builder != null) {
			builder.setView(dlgView);
		}
		
		if(dlgView != null) {
			edtPercent1 = (EditText) dlgView.findViewById(R.id.edtTaxRate);
			sbPercent1 = (SeekBar) dlgView.findViewById(R.id.sbPercent1);
			// Gaining focus forces the keyboard open; losing focus toggles it again, which closes
			// a keyboard that is showing.
			edtPercent1.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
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
		
		// The cast throws ClassCastException if the fragment is hosted by any other activity type.
		RealCurrencyCalcActivity mainActivity = (RealCurrencyCalcActivity) getActivity();
		if(mainActivity != null) {
			PercentOffs pOffs = mainActivity.getCurPercentOffs();
			if((edtPercent1 != null) && (sbPercent1 != null) && (pOffs != null)) {
				// Initial values are set before the listeners are attached, so filling the
				// controls does not start the text and seek bar sync.
				edtPercent1.setText(Integer.toString(pOffs.getCurPercentByIndex(0)));
				edtPercent1.addTextChangedListener(textWatcher1);
				// The maximum is set before the progress so a stored value up to 99 is not
				// clamped.
				sbPercent1.setMax(99);
				sbPercent1.setProgress(pOffs.getCurPercentByIndex(0));
				sbPercent1.setOnSeekBarChangeListener(sbPercent_ChangeListener1);
			}
		}
		
		// Buttons missing from the layout are simply left without a handler.
		Button btnConfirm = (Button) dlgView.findViewById(R.id.btnSetTaxRateYes);
		if(btnConfirm != null) {
			btnConfirm.setOnClickListener(btnConfirm_ClickListener);
		}
		Button btnCancel = (Button) dlgView.findViewById(R.id.btnSetTaxRateNo);
		if(btnCancel != null) {
			btnCancel.setOnClickListener(btnCancel_ClickListener);
		}
 		
		return builder.create();
	}
	
	/**
	 * Hides the keyboard, never shows it; it needs setContext to have been called.
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = null;
		if(m_context != null) {
			imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if(imm != null) {
			// The edit field's window token identifies the dialog window whose keyboard is hidden.
			imm.hideSoftInputFromWindow(edtPercent1.getWindowToken(), 0);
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
		// getActivity returns the same activity passed in once super.onAttach has run.
		m_activity = (RealCurrencyCalcActivity) getActivity();
	}
	
	/**
	 * Must be called before the dialog is shown, because the focus listener fires as soon as the
	 * field takes focus.
	 */
	public void setContext(Context context) {
		m_context = context;
	}
	
}
