/*
 * Edits the host CyActivity's discount percent, tax rate and sign, tip rate, tip text and a tax
 * rebate flag. onCreateDialog inflates the layout, looks up the widgets, attaches listeners and
 * then fills the widgets from the activity's current values. On Confirm, each setXxxBack method
 * reads one widget and reports its value to the activity, after which the keyboard is hidden and
 * the dialog closed; Cancel only hides the keyboard and closes. m_activity comes from onAttach,
 * while m_context must be supplied through setContext for the keyboard hiding to reach the input
 * method service.
 */
package com.obvizo.cylib.utildialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvizo.cylib.PercentOffs;
import com.obvizo.cylib.R;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.cydialog.CyDialogFragment;

import java.util.Locale;

public class DialogSetPercent extends CyDialogFragment {
    private static final String TAG             = "DialogSetPercent";
    private static final String PERCENT_SCREEN_NAME = " Percent ";
    CyActivity  m_activity;
    Context     m_context;

    Button      m_btnConfirm;
    Button      m_btnCancel;
    EditText    m_edtOffPercent;
    EditText    m_edtTaxRate;
    EditText    m_edtTipRate;
    EditText    m_edtTipText;
    RadioGroup  m_rgTaxSign;
    RadioButton m_rdoBtnPlus;
    RadioButton m_rdoBtnMinus;
    CheckBox    m_chkTaxRebateInduction;

    /**
     * Pushes the tax sign to the activity as soon as a radio button is chosen, before Confirm, and
     * ignores any other id. Checking a radio button in setElementStates also fires it, sending
     * back the value just read.
     */
    private RadioGroup.OnCheckedChangeListener TAXSignRG_Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkID) {

            CyActivity activity = (CyActivity)getActivity();
            if(activity != null) {
                if(checkID == R.id.radioTaxPlus)  activity.setTaxSignPlus(true);
                else if(checkID == R.id.radioTaxMinus) activity.setTaxSignPlus(false);
            }
        }
    };
    private View.OnFocusChangeListener edtOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isOnFocus) {
            InputMethodManager imm = null;

            if(isOnFocus) {
                if(m_context != null) imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            else {
                if(m_context != null) imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(imm != null) imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  控件事件响应
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private View.OnClickListener btnConfirm_ClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            // Each call reads its own widget and reports to the activity on its own. A field that
            // fails to parse skips only its own callback and does not stop the others.
            setOffPercentBack();
            setTaxRateBack();
            setTipRateBack();
            setTaxRebateInductionBack();
            setTipTextBack();
            // Runs before dismissing, while requireDialog can still return this dialog for the
            // window token.
            hideSoftKeyboard();
            dismissAllowingStateLoss();
        }
    };

    private View.OnClickListener btnCancel_ClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            hideSoftKeyboard();
            dismissAllowingStateLoss();
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  文本框更改响应
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                if(m_edtOffPercent != null) {
                    // Moves the off-percent cursor to the end of its text. Because this watcher is
                    // also attached to the tax and tip fields, edits in any of the three
                    // reposition that cursor.
                    m_edtOffPercent.setSelection(m_edtOffPercent.getText().length());
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "Percent editText1 format exception!");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  对话框生命周期函数
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
        LayoutInflater layoutInflater = m_activity != null ? m_activity.getLayoutInflater() : null;
        View view = null;
        // With no host there is no inflater, so the dialog is built with a null view and control
        // setup is skipped.
        if(layoutInflater != null) view = layoutInflater.inflate(R.layout.dlg_percent, null);
        builder.setView(view);

        if(view != null) {
            initialControls(view);
            // Listeners go on before setElementStates fills the controls, so the initial radio
            // check already reaches TAXSignRG_Listener.
            setControlEventListener();
        }

        CyActivity activity = (CyActivity) getActivity();
        if(activity != null) {
            setElementStates(activity);
        }

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(TAG, "onAttach");
        m_activity = (CyActivity) getActivity();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  Public And Private Functions
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void setContext(Context context) {
        m_context = context;
    }

    private void setElementStates(CyActivity activity) {
        PercentOffs percentObj = activity.getCurPercentOffs();

        if(m_edtOffPercent != null && percentObj != null) {
            // Only slot 0 of the activity's PercentOffs is shown. The watcher is added after
            // setText, so the initial fill does not trigger it.
            m_edtOffPercent.setText(Integer.toString(percentObj.getCurPercentByIndex(0)));
            m_edtOffPercent.addTextChangedListener(textWatcher1);
        }

        double curTaxRate = activity.getCurTaxRate();
        if(m_edtTaxRate != null) {
            // Locale.US forces a dot decimal separator so Double.parseDouble can read the text
            // back on Confirm. The format gives two decimals, e.g. 7.5 shows as 7.50 and 8 as
            // 8.00.
            m_edtTaxRate.setText(String.format(Locale.US, "%2.02f", curTaxRate));
            m_edtTaxRate.addTextChangedListener(textWatcher1);
        }

        double curTipRate = activity.getCurTipRate();
        if(m_edtTipRate != null) {
            m_edtTipRate.setText(String.format(Locale.US, "%2.02f", curTipRate));
            m_edtTipRate.addTextChangedListener(textWatcher1);
        }

        if(activity.getTaxSignPlus()) {
            m_rdoBtnPlus.setChecked(true);
        } else {
            m_rdoBtnMinus.setChecked(true);
        }

        boolean bFlag = activity.getTaxRebateInduction();
        if(m_chkTaxRebateInduction != null) {
            m_chkTaxRebateInduction.setChecked(bFlag);
        }

        String strTipText = activity.getTipText();
        if(m_edtTipText != null) {
            m_edtTipText.setText(strTipText);
        }
    }

    private void initialControls(View dialogView) {

        if(dialogView == null) return;

        m_btnConfirm        = dialogView.findViewById(R.id.btnSetPercentYes);
        m_btnCancel         = dialogView.findViewById(R.id.btnSetPercentNo);
        m_edtOffPercent     = dialogView.findViewById(R.id.edtOffPercent);
        m_edtTaxRate        = dialogView.findViewById(R.id.edtTaxRate);
        m_edtTipRate        = dialogView.findViewById(R.id.edtTipRate);
        m_edtTipText        = dialogView.findViewById(R.id.edtTipText);
        m_rgTaxSign         = dialogView.findViewById(R.id.rgTaxSign);
        // This listener is set again in setControlEventListener, and the later call just replaces
        // it with the same listener.
        if(m_rgTaxSign != null) {
            m_rgTaxSign.setOnCheckedChangeListener(TAXSignRG_Listener);
        }

        m_rdoBtnPlus = dialogView.findViewById(R.id.radioTaxPlus);
        m_rdoBtnMinus = dialogView.findViewById(R.id.radioTaxMinus);
        m_chkTaxRebateInduction = dialogView.findViewById(R.id.chkTaxRebateInduction);
    }

    private void setControlEventListener() {
        if(m_btnConfirm != null) m_btnConfirm.setOnClickListener(btnConfirm_ClickListener);
        if(m_btnCancel != null)  m_btnCancel.setOnClickListener(btnCancel_ClickListener);
        if(m_rgTaxSign != null) m_rgTaxSign.setOnCheckedChangeListener(TAXSignRG_Listener);
    }

    /**
     * Sends a new PercentOffs whose slot 0 comes from the field. Values of 100 or more are capped
     * at 100 and text that is not an integer falls back to 5, so "150" gives 100, "abc" or an
     * empty field gives 5, and "30" stays 30. If the field is missing, the object is sent without
     * slot 0 being set.
     */
    private void setOffPercentBack() {
        PercentOffs percentObj = new PercentOffs();
        if(m_edtOffPercent != null) {
            String strPercent = m_edtOffPercent.getText().toString();
            int iPercent = 5;
            try {
                iPercent = Integer.parseInt(strPercent);
                if(iPercent >= 100) iPercent = 100;
            } catch(NumberFormatException e) {

            }
            percentObj.setPercentByIndex(0, iPercent);
        }

        if(m_activity != null) m_activity.onDialogSetPercentReturn(percentObj);
    }

    /**
     * A parse failure resets the field to "0" and skips onDialogSetTaxReturn, but the tax sign is
     * still stored and reported. If the plus radio was not found, the sign defaults to plus.
     */
    private void setTaxRateBack() {

        if(m_edtTaxRate != null) {
            String strTaxRate = m_edtTaxRate.getText().toString();
            try {
                double dTaxRate = Double.parseDouble(strTaxRate);
                if(m_activity != null) m_activity.onDialogSetTaxReturn(dTaxRate);
            } catch (NumberFormatException e) {

                m_edtTaxRate.setText("0");
            }

            CyActivity activity = (CyActivity) getActivity();
            if(activity != null) {
                boolean bPlusFlag = true;
                if(m_rdoBtnPlus != null) {
                    bPlusFlag = m_rdoBtnPlus.isChecked();
                }
                activity.setTaxSignPlus(bPlusFlag);

                activity.onDialogSetTaxSignPlusReturn(bPlusFlag);
            }
        }

    }

    /**
     * Uses the same parse rule as the tax rate: "15" sends 15.0, while "1x" resets the field to
     * "0" and sends nothing.
     */
    private void setTipRateBack() {
        if(m_edtTipRate != null) {
            String strTipRate = m_edtTipRate.getText().toString();

            try {
                double dTipRate = Double.parseDouble(strTipRate);
                if(m_activity != null) m_activity.onDialogSetTipReturn(dTipRate);
            } catch (NumberFormatException e) {

                m_edtTipRate.setText("0");
            }
        }
    }

    private void setTaxRebateInductionBack() {
        if(m_chkTaxRebateInduction != null) {
            m_activity.setTaxRebateInduction(m_chkTaxRebateInduction.isChecked());
        }
    }

    private void setTipTextBack() {
        if(m_edtTipText != null) {
            m_activity.setTipText(m_edtTipText.getText().toString());
        }
    }

    /**
     * Uses the window token of this dialog's decor view and does nothing if setContext was never
     * called. requireDialog throws an IllegalStateException when the fragment has no dialog, which
     * is why both handlers call this before dismissing.
     */
    private void hideSoftKeyboard() {

        InputMethodManager imm = null;
        if(m_context != null) {
            imm = (InputMethodManager)m_context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
        if(imm != null) imm.hideSoftInputFromWindow(requireDialog().getWindow().getDecorView().getWindowToken(), 0);
    }
}
