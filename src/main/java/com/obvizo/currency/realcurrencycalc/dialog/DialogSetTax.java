/*
 * Shows a dialog for editing a tax percentage and its plus or minus sign, reading both from
 * RealCurrencyCalcActivity when the dialog is built and sending them back to it. onAttach caches
 * the host activity. onCreateDialog then inflates the layout, wires the buttons, radio group and
 * focus listener, and fills in the current values. Confirm reports the parsed rate through
 * onDialogSetTaxReturn and the sign through setTaxSignPlus, and each radio change reports the sign
 * at once. Showing and hiding the keyboard only works after setContext has been called.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.obvizo.currency.RealCurrencyCalc.R;
import com.obvizo.currency.RealCurrencyCalc.RealCurrencyCalcActivity;

import java.util.Locale;

/**
 * 设置税率对话框
 *
 */
public class DialogSetTax extends DialogFragment {

	private static final String TAG = "DialogSetTax";
	
	Dialog m_dialog;
	EditText edtTaxRate;
	RadioGroup rgTaxSign;
	RadioButton rdoBtnPlus;
	RadioButton rdoBtnMinus;
	
	Context m_context;
	RealCurrencyCalcActivity m_activity;
	
	/**
	 * Parses the field. On success it passes the number to the activity, hides the keyboard and
	 * dismisses. On non-numeric text it resets the field to "0" and leaves the dialog open. In
	 * both cases the sign is then sent from the plus button, which defaults to plus when that
	 * button is missing.
	 */
	private OnClickListener btnConfirm_ClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (edtTaxRate != null)
			{
				//更新百分比
				String s = edtTaxRate.getText().toString();					//提取编辑框内容
				double d;
				try{
					// An empty field throws NumberFormatException here, so it also gets reset to
					// "0".
					d = Double.parseDouble(s);
					if (m_activity != null)
						m_activity.onDialogSetTaxReturn(d);
					
					hideSoftKeyboard();
					// Dismisses even after the activity state was saved, where plain dismiss would
					// throw IllegalStateException.
					dismissAllowingStateLoss();
				}
				catch(NumberFormatException e){	//非数字时，重置为0
					edtTaxRate.setText("0");
				}
								
				//更新正负号
				RealCurrencyCalcActivity m_Activity1 = (RealCurrencyCalcActivity)getActivity();
				if (m_Activity1 != null)
				{
					boolean isPlus = true;
					if (rdoBtnPlus != null)
						isPlus = rdoBtnPlus.isChecked();
					m_Activity1.setTaxSignPlus(isPlus);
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
	
	/**
	 * Reports the sign on every change, so the activity gets it even if the user cancels. The
	 * prefill in onCreateDialog also fires this, because the listener is registered before
	 * setChecked.
	 */
	private OnCheckedChangeListener TAXSignRG_Listener = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RealCurrencyCalcActivity m_Activity1 = (RealCurrencyCalcActivity)getActivity();
			if (m_Activity1 != null)
			{
				if (checkedId == R.id.radioTaxPlus)
				{
					m_Activity1.setTaxSignPlus(true);
				}
				else if(checkedId == R.id.radioTaxMinus)
				{
					m_Activity1.setTaxSignPlus(false);
				}
			}
		}
	};
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Builds on the activity cached in onAttach, which the fragment lifecycle runs before
		// onCreateDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
		LayoutInflater inflater = null;
		if (m_activity != null)
			inflater = m_activity.getLayoutInflater();
		View dlgView = null;
		if (inflater != null)
		{
			//获取对话框的视图
			dlgView = inflater.inflate(R.layout.dlg_taxrate, null);
		}
		
		if (builder != null)
		{
			//设置视图
			builder.setView(dlgView);
		}
		if (dlgView != null)
		{
			edtTaxRate = (EditText)dlgView.findViewById(R.id.edtTaxRate);
			// Gaining focus forces the keyboard to show. Losing it toggles the keyboard with
			// HIDE_IMPLICIT_ONLY. Both steps are skipped while m_context is null.
			edtTaxRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
			            	imm.toggleSoftInput(imm.HIDE_IMPLICIT_ONLY, 0);
					}
				}
        	});
			
			if (dlgView != null)
			{
				Button btnConfirm;
				btnConfirm = (Button)dlgView.findViewById(R.id.btnSetTaxRateYes);
				if (btnConfirm != null)
					btnConfirm.setOnClickListener(btnConfirm_ClickListener);
				Button btnCancel;
				btnCancel = (Button)dlgView.findViewById(R.id.btnSetTaxRateNo);
				if (btnCancel != null)
					btnCancel.setOnClickListener(btnCancel_ClickListener);
				//正负号
				rgTaxSign = (RadioGroup)dlgView.findViewById(R.id.rgTaxSign);
				if (rgTaxSign != null)
				{
					rgTaxSign.setOnCheckedChangeListener(TAXSignRG_Listener);
				}
				//正负号选项
				rdoBtnPlus = (RadioButton)dlgView.findViewById(R.id.radioTaxPlus);
				rdoBtnMinus = (RadioButton)dlgView.findViewById(R.id.radioTaxMinus);			
			}
		}
		
		// Prefills the radio buttons from getTaxSignPlus and the field from getCurTaxRate.
		RealCurrencyCalcActivity m_Activity;
		m_Activity = (RealCurrencyCalcActivity)getActivity();
		if (m_Activity != null)
		{
			//获取正负号
			boolean bTaxSign;
			bTaxSign = m_Activity.getTaxSignPlus();
			if (bTaxSign)
			{
				rdoBtnPlus.setChecked(true);
			}
			else
			{
				rdoBtnMinus.setChecked(true);
			}
			//获取当前百分比
			double d_CurTaxRate = m_Activity.getCurTaxRate();		//获取当前的百分比
			//显示百分比
			if (edtTaxRate != null)			//存在编辑框
			{
				// Two decimals with a period, e.g. 5 gives "5.00" and 8.25 gives "8.25". Locale.US
				// keeps the period, so parseDouble on confirm can read the text back.
				edtTaxRate.setText(String.format(Locale.US, "%2.02f", d_CurTaxRate));	//编辑框显示百分比
				// Taking focus here triggers the focus listener, which brings up the keyboard.
				edtTaxRate.requestFocus();									//编辑框获取输入焦点				
			}
		}		
		
		m_dialog = builder.create();
		return m_dialog;
	}
	
	//隐藏软键盘
	private void hideSoftKeyboard() {
		// Hides the keyboard bound to the rate field's window. It does nothing while setContext
		// has not been called.
		InputMethodManager imm = null;
		if (m_context != null)
			imm = (InputMethodManager)m_context.getSystemService(m_context.INPUT_METHOD_SERVICE);
	    if (imm != null)
	    	imm.hideSoftInputFromWindow(edtTaxRate.getWindowToken(), 0);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casts the host, so a host of any other class throws ClassCastException.
		m_activity = (RealCurrencyCalcActivity)getActivity();
	}
	
	/**
	 * Supplies the context used to look up InputMethodManager for every keyboard call.
	 */
	public void setContext(Context context)	{		
		m_context = context;
	}
	
	//设置编辑框获取焦点
	public void setEditFocus() {
		// Does nothing until onCreateDialog has found the field.
		if (edtTaxRate != null)
		{
			edtTaxRate.requestFocus();
		}
	}
	
	/**
	 * When the new text parses as a number, moves the cursor to the end so the latest digits stay
	 * visible. Non-numeric text is only logged.
	 */
	private TextWatcher textWatcher1 = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				double d = Double.parseDouble(s.toString());
				if (edtTaxRate != null)
				{
					//让输入框中总是显示后面部分数字
					edtTaxRate.setSelection(edtTaxRate.getText().length());
				}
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
