/*
 * Lets the user choose between two button styles with radio buttons and, on OK, passes the chosen
 * index to the host CyActivity, while Cancel just closes. The radio buttons are kept mutually
 * exclusive by this class's own click handling. The starting selection is read from the activity's
 * stored index. The host reference is captured in onAttach, which runs before onCreateDialog.
 */
package com.obvizo.cylib.utildialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.annimon.stream.Stream;
import com.obvizo.cylib.R;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.cydialog.CyDialogFragment;

public class DialogButtonStyle extends CyDialogFragment {
    private static final int BTNSTYLE_COUNT = 2;

    CyActivity  m_activity;
    Context     m_context;

    RadioButton[]  m_btnstyleArray = new RadioButton[BTNSTYLE_COUNT];
    Button  m_btnOK;
    Button  m_btnCancel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
        LayoutInflater layoutInflater = m_activity != null ? m_activity.getLayoutInflater() : null;
        View view = null;
        if(layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.dlg_buttonstyle, null);
        }
        builder.setView(view);

        if(view != null) {
            initialWidgets(view);
        }

        // Listeners are attached only after initialWidgets has looked the buttons up. If the view
        // failed to inflate, both buttons stay null and no handler is set.
        if(m_btnOK != null) {
            m_btnOK.setOnClickListener(clickedView -> {
                int styleIdx = getStyleIndex();
                m_activity.setBtnStyleIndex(styleIdx);
                dismissAllowingStateLoss();
            });
        }

        if(m_btnCancel != null) {
            m_btnCancel.setOnClickListener(clickedView -> {
                dismissAllowingStateLoss();
            });
        }

        return builder.create();
    }

    private void initialWidgets(View view) {
        m_btnOK = view.findViewById(R.id.btnBtnStyleOK);
        m_btnCancel = view.findViewById(R.id.btnBtnStyleCancel);
        m_btnstyleArray[0] = view.findViewById(R.id.rdoBtnStyle0);
        m_btnstyleArray[1] = view.findViewById(R.id.rdoBtnStyle1);

        // Every radio click goes through changeRadioStateById, which checks the clicked button and
        // clears the others.
        Stream.of(m_btnstyleArray)
            .filter(btn -> btn != null)
            .forEach(btn -> {
                btn.setOnClickListener(clicked -> {
                    changeRadioStateById(clicked.getId());
                });
            });

        if(m_activity != null) {
            int styleIdx = m_activity.getBtnStyleIndex();
            // An out-of-range stored index falls back to the first style, e.g. a stored 5 or -1
            // becomes 0.
            if(styleIdx < 0 || styleIdx >= m_btnstyleArray.length) {
                styleIdx = 0;
            }

            RadioButton radioBtn = m_btnstyleArray[styleIdx];
            if(radioBtn != null) radioBtn.setChecked(true);
        }
    }

    /**
     * Checks the clicked button and unchecks all the rest, so at most one stays checked. For
     * example, clicking the button at index 1 turns it on and turns index 0 off.
     */
    private void changeRadioStateById(final int idChecked) {
        int indexChecked = findRadioIndexById(idChecked);

        RadioButton radioBtn = m_btnstyleArray[indexChecked];
        if(radioBtn != null) radioBtn.setChecked(true);

        for(int i = 0; i < m_btnstyleArray.length; i++) {

            if(i != indexChecked) {
                radioBtn = m_btnstyleArray[i];
                if (radioBtn != null) radioBtn.setChecked(false);
            }
        }
    }

    private int findRadioIndexById(int id) {

        for(int i = 0; i < m_btnstyleArray.length; i++) {
            final RadioButton item = m_btnstyleArray[i];
            if(item != null && item.getId() == id) return i;
        }

        // An id that matches no button maps to index 0, so the first button ends up checked.
        return 0;
    }

    /**
     * Returns the first checked index, or 0 when none is checked, so OK always sends a value from
     * 0 to BTNSTYLE_COUNT-1.
     */
    private int getStyleIndex() {

        for(int i = 0; i < m_btnstyleArray.length; i++) {
            final RadioButton radioBtn = m_btnstyleArray[i];
            if(radioBtn != null && radioBtn.isChecked()) return i;
        }

        return 0;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        m_context = context;
        // m_activity stays null for a host that is not a CyActivity, and onCreateDialog then
        // inflates nothing.
        if(context instanceof CyActivity) {
            m_activity = (CyActivity) context;
        }
    }
}
