/*
 * Shows a dialog for editing a tip percentage, reading the current rate from
 * RealCurrencyCalcActivity and returning the confirmed rate through onDialogSetTipReturn. onAttach
 * caches the host, and onCreateDialog inflates the layout, prefills the field, registers a text
 * watcher and a focus listener, then wires both buttons. The keyboard calls depend on a context
 * passed in through setContext.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.obvizo.currency.RealCurrencyCalc.R;
import com.obvizo.currency.RealCurrencyCalc.RealCurrencyCalcActivity;

import java.util.Locale;

public class DialogSetTip extends DialogFragment {

	private static final String TAG = "DialogSetTip";
	
	EditText edtTipRate;	
	Context m_context;
	RealCurrencyCalcActivity m_activity;
	
	/**
	 * A numeric entry is sent to the activity, after which the keyboard is hidden and the dialog
	 * closes. Non-numeric or empty text resets the field to "0" and keeps the dialog open.
	 */
	private OnClickListener btnConfirm_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (edtTipRate != null)
			{
				//更新百分比
				String s = edtTipRate.getText().toString();					//提取编辑框内容
				double d;
				try{
					d = Double.parseDouble(s);
					if (m_activity != null)
						m_activity.onDialogSetTipReturn(d);
					
					hideSoftKeyboard();
					// Dismisses without throwing even if the activity state has already been
					// saved.
					dismissAllowingStateLoss();
				}
				catch(NumberFormatException e){	//非数字时，重置为0
					edtTipRate.setText("0");
				}
			}
		}
	};
	
	private OnClickListener btnCancel_ClickListener = new OnClickListener() {
		public void onClick(View v) {			
			hideSoftKeyboard();
			dismissAllowingStateLoss();			
		}
	};
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i("DialogSetPercent", "onCreateDialog");
		AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
		LayoutInflater inflater = null;
		if (m_activity != null)
			inflater = m_activity.getLayoutInflater();
		View dlgView = null;
		if (inflater != null)
		{
			//获取对话框的视图
			dlgView = inflater.inflate(R.layout.dlg_tiprate, null);
		}
		
		if (builder != null)
		{
			//设置视图
			builder.setView(dlgView);
		}
		if (dlgView != null)
		{
			edtTipRate = (EditText)dlgView.findViewById(R.id.edtTipRate);
			// Gaining focus forces the keyboard to show, and losing it hides the keyboard from the
			// field's window. Both steps need m_context.
			edtTipRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					InputMethodManager imm = null;
					if (hasFocus)
					{
						if (m_context != null)
							imm = (InputMethodManager)m_context.getSystemService(m_context.INPUT_METHOD_SERVICE);
						if (imm != null)
							imm.toggleSoftInput(imm.SHOW_FORCED, 0);
					}
					else{		            
						if (m_context != null)
							imm = (InputMethodManager)m_context.getSystemService(m_context.INPUT_METHOD_SERVICE);
			            if (imm != null)
			            	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
        	});
		}
		//获取MainActivity
		RealCurrencyCalcActivity m_Activity;
		m_Activity = (RealCurrencyCalcActivity)getActivity();
		if (m_Activity != null)
		{
			//获取当前百分比
			double d_CurTaxRate = m_Activity.getCurTipRate();		//获取当前的百分比
			//显示百分比
			if (edtTipRate != null)			//存在编辑框
			{
				// Locale.US formats with a period, e.g. 12.5 gives "12.50", so Double.parseDouble
				// accepts the text on confirm.
				edtTipRate.setText(String.format(Locale.US, "%2.02f", d_CurTaxRate));	//编辑框显示百分比
				//注册文本监视器，如果不注册，就不会执行textWatcher1
				edtTipRate.addTextChangedListener(textWatcher1);
				//编辑框获取焦点
				edtTipRate.requestFocus();									//编辑框获取输入焦点
			}
		}
		Button btnConfirm;
		// Buttons are looked up only after the prefill.
		btnConfirm = (Button)dlgView.findViewById(R.id.btnSetTipRateYes);
		if (btnConfirm != null)
			btnConfirm.setOnClickListener(btnConfirm_ClickListener);
		Button btnCancel;
		btnCancel = (Button)dlgView.findViewById(R.id.btnSetTipRateNo);
		if (btnCancel != null)
			btnCancel.setOnClickListener(btnCancel_ClickListener);
		
		return builder.create();
	}
	
	//隐藏软键盘
	private void hideSoftKeyboard() {
		InputMethodManager imm = null;
		if (m_context != null)
			imm = (InputMethodManager)m_context.getSystemService(m_context.INPUT_METHOD_SERVICE);
	    if (imm != null)
	    	imm.hideSoftInputFromWindow(edtTipRate.getWindowToken(), 0);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);		
		Log.i(TAG, "onAttach");
		// Casts the host, so only a RealCurrencyCalcActivity host works.
		m_activity = (RealCurrencyCalcActivity)getActivity();
	}
	
	/**
	 * Needed before showing the dialog, or all keyboard handling is skipped.
	 */
	public void setContext(Context context)	{
		m_context = context;
	}
	
	/**
	 * Parses each edit only to log non-numeric text. The value is discarded and the text is left
	 * unchanged.
	 */
	private TextWatcher textWatcher1 = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				@SuppressWarnings("unused")
				double d = Double.parseDouble(s.toString());
			}
			catch(NumberFormatException e){	//非数字时，记录错误
				Log.e(TAG, "Percent editText1 format exception!");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	};
}
