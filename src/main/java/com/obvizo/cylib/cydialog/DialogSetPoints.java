/*
 * Shows a dialog for choosing one of six decimal-place settings for the host CyCalcActivity.
 * onAttach keeps the host, and onCreateDialog inflates the layout, labels the radio buttons to
 * suit the locale's decimal separator, checks the host's current setting and wires the buttons.
 * The radio listener records the chosen index in m_curDPSelect; OK passes it to the host through
 * setDecimalPlaces and Cancel closes without passing anything. The host activity must be a
 * CyCalcActivity, since both onAttach and onCreateDialog cast to it.
 */
package com.obvizo.cylib.cydialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tmsware.cylib.R;
import com.obvizo.cylib.currency.CyCalcActivity;
import com.obvizo.cylib.currency.DecimalPlaces;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DialogSetPoints extends DialogFragment {
    private static final String TAG = "DialogSetPoints";
    /**
     * The label loop reads m_asDecimalPlacesFormat[i] for each of these six slots, so both label
     * arrays need at least six entries.
     */
    private static final int RADIO_BTN_COUNT = 6;
    private static final int DEFAULT_DP_INDEX = 2;

    Button btnOK;
    Button btnCancel;
    RadioGroup rgMain;
    RadioButton[] rbArray = new RadioButton[RADIO_BTN_COUNT];
    CyCalcActivity m_activity;
    /**
     * Holds an index from 0 to 5, and onCreateDialog replaces its starting value with the host's
     * current setting.
     */
    int m_curDPSelect = DEFAULT_DP_INDEX;

    Context m_context;
    String[] m_asDecimalPlacesFormat = null;

    /**
     * The choice reaches the activity only here, so checking a radio button alone changes nothing
     * until OK is pressed.
     */
    private View.OnClickListener btnOK_ClickListener = new View.OnClickListener() {
        public void onClick (View v) {
            if (m_activity != null)
                m_activity.setDecimalPlaces(m_curDPSelect);
            dismiss();
        }
    };

    private View.OnClickListener btnCancel_ClickListener = new View.OnClickListener() {
        public void onClick (View v) {
            dismiss();
        }
    };

    private RadioGroup.OnCheckedChangeListener RG_Listener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged (RadioGroup group, int checkedId) {
            // An id that matches none of the six buttons falls back to the default index; for
            // example, checking radioSetPointsSet4 stores 4.
            int nDPIndex = DEFAULT_DP_INDEX;

            if (checkedId == R.id.radioSetPointsSet0)
                nDPIndex = 0;
            else if (checkedId == R.id.radioSetPointsSet1)
                nDPIndex = 1;
            else if (checkedId == R.id.radioSetPointsSet2)
                nDPIndex = 2;
            else if (checkedId == R.id.radioSetPointsSet3)
                nDPIndex = 3;
            else if (checkedId == R.id.radioSetPointsSet4)
                nDPIndex = 4;
            else if (checkedId == R.id.radioSetPointsSet5)
                nDPIndex = 5;

            m_curDPSelect = nDPIndex;
        }
    };

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        Log.i (TAG, "onCreateDialog");
        LayoutInflater inflater = null;
        View dlgView = null;

        // Choose the decimal-places labels that match the locale's decimal separator
        Locale curLocale = getResources().getConfiguration().locale;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(curLocale);
        // For example, a German locale uses ',' and gets the comma labels, while a US locale uses
        // '.' and gets the point labels.
        if (symbols.getDecimalSeparator() == '.')
            m_asDecimalPlacesFormat = DecimalPlaces.DECIMAL_PLACES_FORMAT_POINT;
        else
            m_asDecimalPlacesFormat = DecimalPlaces.DECIMAL_PLACES_FORMAT_COMMA;

        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);

        if (m_activity != null) {
            inflater = m_activity.getLayoutInflater();
        }

        if (inflater != null) {
            dlgView = inflater.inflate (R.layout.dlg_setpoints, null);
        }

        if (builder != null) {
            builder.setView (dlgView);
        }

        if (dlgView != null) {
            rgMain = (RadioGroup) dlgView.findViewById (R.id.rgPoints);
            // The listener is attached before the initial setChecked call, so checking the host's
            // setting also writes it into m_curDPSelect.
            rgMain.setOnCheckedChangeListener(RG_Listener);

            rbArray[0] = (RadioButton) dlgView.findViewById(R.id.radioSetPointsSet0);
            rbArray[1] = (RadioButton) dlgView.findViewById(R.id.radioSetPointsSet1);
            rbArray[2] = (RadioButton) dlgView.findViewById(R.id.radioSetPointsSet2);
            rbArray[3] = (RadioButton) dlgView.findViewById(R.id.radioSetPointsSet3);
            rbArray[4] = (RadioButton) dlgView.findViewById(R.id.radioSetPointsSet4);
            rbArray[5] = (RadioButton) dlgView.findViewById(R.id.radioSetPointsSet5);

            if (m_asDecimalPlacesFormat != null) {
                for (int i = 0; i < rbArray.length; i++)
                    rbArray [i].setText(m_asDecimalPlacesFormat[i]);
            }
        }

        CyCalcActivity mainActivity = (CyCalcActivity) getActivity();

        if (mainActivity != null) {
            // The host's value is used directly as an index into rbArray, so it must lie between 0
            // and 5.
            m_curDPSelect = mainActivity.getDecimalPlaces();
            rbArray [m_curDPSelect].setChecked(true);
        }

        if (dlgView != null) {
            // The layout carries its own OK and Cancel buttons, so the builder gets no positive or
            // negative buttons.
            btnOK = (Button) dlgView.findViewById (R.id.btnSetPointsOK);
            if (btnOK != null) {
                btnOK.setOnClickListener (btnOK_ClickListener);
            }

            btnCancel = (Button) dlgView.findViewById (R.id.btnSetPointsCancel);
            if (btnCancel != null) {
                btnCancel.setOnClickListener (btnCancel_ClickListener);
            }
        }

        return builder.create();
    }

    @Override
    public void onDismiss (DialogInterface dialog) {
        super.onDismiss (dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach (activity);
        Log.i (TAG, "onAttach");
        // getActivity() returns the activity passed in once super.onAttach has run.
        m_activity = (CyCalcActivity) getActivity();
    }

    public void setContext (Context context) {
        m_context = context;
    }
}
