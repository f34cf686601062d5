/*
 * Lets the user choose how many decimal places to show, from 0 to 5, using six radio buttons with
 * OK and Cancel. onCreateDialog labels the buttons with a format set chosen by the locale's
 * decimal separator, then checks the button for the activity's current setting. Checking a button
 * only updates m_curDPSelect. OK passes that value to the activity's setDecimalPlaces and closes,
 * while Cancel closes without saving. onAttach must store the CyActivity first, because the
 * builder and inflater come from it.
 */
package com.obvizo.cylib.cydialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvizo.cylib.R;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.currency.DecimalPlaces;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DialogSetDecimalPlaces extends CyDialogFragment {

    private static final String TAG = "DialogSetPoints";
    /**
     * Index used when a radio id is not recognised; it is also the starting value of
     * m_curDPSelect.
     */
    private static final int DEFAULT_DP_INDEX = 2;
    private static final int RADIO_BTN_COUNT = 6;

    /**
     * Slot i holds the button for i decimal places, so a stored value can index it directly.
     */
    RadioButton[] rbArray = new RadioButton[RADIO_BTN_COUNT];

    // Dialog View.
    RadioGroup rgMain;

    Button btnOK, btnCancel;

    CyActivity m_activity;
    Context m_context;

    /**
     * The index last chosen, from 0 to 5; only OK passes it on to the activity.
     */
    int m_curDPSelect = DEFAULT_DP_INDEX;
    String[] m_asDecimalPlacesFormat = null;

    //--------------------------
    // The click listener for "OK" Button.
    //--------------------------
    private View.OnClickListener btnOK_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_activity != null) {
                m_activity.setDecimalPlaces(m_curDPSelect);
            }
            dismissAllowingStateLoss();
        }
    };

    //--------------------------
    // The click listener for "Cancel" Button.
    //--------------------------
    private View.OnClickListener btnCancel_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissAllowingStateLoss();
        }
    };

    //--------------------------
    // Listener: Decimal places RadioGroup.
    //--------------------------
    private RadioGroup.OnCheckedChangeListener RG_Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each button id to its place count, so radioSetPointsSet3 gives 3; an unknown id
            // falls back to DEFAULT_DP_INDEX, which is 2.
            int dpIndex = DEFAULT_DP_INDEX;
            if (checkedId == R.id.radioSetPointsSet0) {
                dpIndex= 0;
            } else if (checkedId == R.id.radioSetPointsSet1) {
                dpIndex= 1;
            } else if (checkedId == R.id.radioSetPointsSet2) {
                dpIndex= 2;
            } else if (checkedId == R.id.radioSetPointsSet3) {
                dpIndex= 3;
            } else if (checkedId == R.id.radioSetPointsSet4) {
                dpIndex= 4;
            } else if (checkedId == R.id.radioSetPointsSet5) {
                dpIndex= 5;
            } else {
                dpIndex = DEFAULT_DP_INDEX;
            }
            m_curDPSelect = dpIndex;
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Locale locale = this.getResources().getConfiguration().locale;
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(locale);//使用傳入的Locale参数设置

        // A locale whose decimal separator is '.' gets the point labels; any other separator, such
        // as ',', gets the comma labels.
        if (dfs.getDecimalSeparator() == '.') {
            m_asDecimalPlacesFormat = DecimalPlaces.DECIMAL_PLACES_FORMAT_POINT;
        }
        else {
            m_asDecimalPlacesFormat = DecimalPlaces.DECIMAL_PLACES_FORMAT_COMMA;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
        View view = null;

        LayoutInflater inflater = m_activity != null ? m_activity.getLayoutInflater() : null;
        if (inflater != null) {
            // R.layout.dlg_setpoints指的是要顯示的layout檔案名稱
            // null是不需要從layout中取view的id
            view = inflater.inflate(R.layout.dlg_setpoints, null);
        }

        builder.setView(view);

        if (view != null) {

            rgMain = view.findViewById(R.id.rgPoints);
            rgMain.setOnCheckedChangeListener(RG_Listener);

            rbArray[0] = view.findViewById(R.id.radioSetPointsSet0);
            rbArray[1] = view.findViewById(R.id.radioSetPointsSet1);
            rbArray[2] = view.findViewById(R.id.radioSetPointsSet2);
            rbArray[3] = view.findViewById(R.id.radioSetPointsSet3);
            rbArray[4] = view.findViewById(R.id.radioSetPointsSet4);
            rbArray[5] = view.findViewById(R.id.radioSetPointsSet5);

            // Label i goes on button i, so each format array needs at least six entries.
            if (m_asDecimalPlacesFormat != null) {
                for (int i = 0; i < rbArray.length; i++) {
                    rbArray[i].setText(m_asDecimalPlacesFormat[i]);
                }
            }

        }

        CyActivity activity = (CyActivity) getActivity();
        if (activity != null) {
            // The activity's value must lie in 0..5 to index rbArray. Checking the button also
            // fires RG_Listener, which sets m_curDPSelect to the same value.
            m_curDPSelect = activity.getDecimalPlaces();
            rbArray[m_curDPSelect].setChecked(true);
        }

        if (view != null) {
            btnOK = view.findViewById(R.id.btnSetPointsOK);
            if (btnOK != null) {
                btnOK.setOnClickListener(btnOK_ClickListener);
            }

            btnCancel = view.findViewById(R.id.btnSetPointsCancel);
            if (btnCancel != null) {
                btnCancel.setOnClickListener(btnCancel_ClickListener);
            }
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Stores the host as m_activity, which must be a CyActivity; onCreateDialog needs it for the
     * builder and inflater.
     */
    @Override
    public void onAttach(Activity activity) {
        // 一定要呼叫super.
        super.onAttach(activity);

        // 把activity放進dialog物件裡, 這樣dialog選完的時候才通知的回去.
        m_activity = (CyActivity)getActivity();//コンテキストよりActivityを取得
    }

    //--------------------------
    // Helper: Set context into dialog.
    //--------------------------
    public void setContext(Context context) {
        m_context = context;
    }
}
