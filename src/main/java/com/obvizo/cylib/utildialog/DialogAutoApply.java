/*
 * Shows a dialog of three checkboxes, seeded from the host activity's current AAHolder. On OK, it
 * writes their states into a new AAHolder that replaces the activity's one, and Cancel closes
 * without writing. The host is cached in onAttach and must be a CyActivity, because onCreateDialog
 * and the OK handler both read it through that field. The OK and Cancel buttons come from the
 * inflated layout rather than from the AlertDialog builder, so each handler dismisses the dialog
 * itself.
 */
package com.obvizo.cylib.utildialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.obvizo.cylib.R;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.cydialog.CyDialogFragment;

///////////////////////////////////////////////////////////////////////////////
// 自动应用
///////////////////////////////////////////////////////////////////////////////
public class DialogAutoApply extends CyDialogFragment {
    /**
     * Slot order in m_chkAutoApply is 0 for the off option, 1 for tax and 2 for tip, and both
     * onCreateDialog and the OK handler rely on it.
     */
    public static final int CHECKBOX_COUNT = 3;

    CyActivity m_activity;
    Context m_context;

    CheckBox[] m_chkAutoApply = new CheckBox[CHECKBOX_COUNT];
    Button   m_btnOK;
    Button   m_btnCancel;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  控件事件响应
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private View.OnClickListener btnOK_ClickListener = view -> {
        // A fresh holder is filled rather than the active one edited, so the activity only sees
        // changes after OK. A field whose checkbox was not found keeps the value a new AAHolder
        // starts with.
        AAHolder aaHolder = new AAHolder();

        if(m_chkAutoApply[0] != null) aaHolder.bAutoApplyOff = m_chkAutoApply[0].isChecked();
        if(m_chkAutoApply[1] != null) aaHolder.bAutoApplyTax = m_chkAutoApply[1].isChecked();
        if(m_chkAutoApply[2] != null) aaHolder.bAutoApplyTip = m_chkAutoApply[2].isChecked();
        m_activity.setActiveHolder(aaHolder);
        // Lets the dialog close even after the activity has saved its state, where a plain dismiss
        // would throw.
        dismissAllowingStateLoss();
    };

    private View.OnClickListener btnCancel_ClickListener = view -> {
        dismissAllowingStateLoss();
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  对话框生命周期函数
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
        // With no host attached there is no inflater, so the view stays null, the dialog is built
        // empty and every widget lookup below is skipped.
        LayoutInflater layoutInflater = m_activity!= null ? m_activity.getLayoutInflater() : null;
        View view = null;
        if(layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.dlg_autoapply, null);
        }
        builder.setView(view);

        if(view != null) {
            m_chkAutoApply[0] = view.findViewById(R.id.chkAutoApplyOff);
            m_chkAutoApply[1] = view.findViewById(R.id.chkAutoApplyTax);
            m_chkAutoApply[2] = view.findViewById(R.id.chkAutoApplyTip);
        }

        CyActivity activity = (CyActivity) getActivity();
        if(activity != null) {
            // Seeds each checkbox from the active holder so the dialog opens on the current
            // settings.
            AAHolder holder = activity.getActiveAAHolder();

            if(m_chkAutoApply[0] != null) m_chkAutoApply[0].setChecked(holder.bAutoApplyOff);
            if(m_chkAutoApply[1] != null) m_chkAutoApply[1].setChecked(holder.bAutoApplyTax);
            if(m_chkAutoApply[2] != null) m_chkAutoApply[2].setChecked(holder.bAutoApplyTip);
        }

        if(view != null) {
            m_btnOK = view.findViewById(R.id.btnAutoApplyOK);
            if(m_btnOK != null) m_btnOK.setOnClickListener(btnOK_ClickListener);

            m_btnCancel = view.findViewById(R.id.btnAutoApplyCancel);
            if(m_btnCancel != null) m_btnCancel.setOnClickListener(btnCancel_ClickListener);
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
        // Cached here because onCreateDialog runs after attach and builds the dialog from this
        // field.
        m_activity = (CyActivity) getActivity();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  Public Functions
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void setContext(Context c) {
        m_context = c;
    }
}
