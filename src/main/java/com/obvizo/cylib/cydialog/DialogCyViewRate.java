/*
 * Lists each currency's rate against one reference, either the base name or the name of row 1,
 * both read from the activity when the dialog is created. The rates come from the CurrencyMgr
 * passed to setCyData, which has to happen before the dialog is shown or the list stays empty.
 * onCreateDialog builds the radio buttons and the list, and refreshList turns the activity's two
 * view-rate settings into lines. Each radio change first writes its setting back to the activity
 * and then rebuilds the list, so the choice outlives the dialog.
 */
package com.obvizo.cylib.cydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvizo.cylib.R;
import com.obvizo.cylib.controls.CyFlagView;
import com.obvizo.cylib.currency.Currency;
import com.obvizo.cylib.currency.CurrencyMgr;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.currency.CyAppSetting;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every currency's rate against a reference currency: the base (row 0) or the focus (row 1)
 * currency. "As base" shows 1 reference = x currency, "as target" 1 currency = x reference.
 * Both choices are kept through the activity's view-rate settings.
 */
public class DialogCyViewRate extends CyDialogFragment {
    private CyActivity m_activity;
    private Context m_context;
    private CurrencyMgr m_cyData;
    private RateAdapter m_adapter;
    private String m_baseName = "";
    private String m_focusName = "";

    /** one shown line: 1 source = rate target */
    private static class RateLine {
        final String source;
        final String target;
        final double rate;

        RateLine(String source, String target, double rate) {
            this.source = source;
            this.target = target;
            this.rate = rate;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle unused) {
        // onAttach sets the activity when the host is a CyActivity; otherwise this cast of
        // getActivity is the only source, and a host of another type throws ClassCastException
        // here.
        if (m_activity == null) {
            m_activity = (CyActivity) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
        View view = m_activity.getLayoutInflater().inflate(R.layout.viewrate, null);
        builder.setView(view);

        // The two names are read only here, so the radio labels and every rebuilt list keep the
        // names from when the dialog opened, even if the rows change while it is open.
        m_baseName = m_activity.getCurrentCyBaseName();
        m_focusName = m_activity.getCyNameByRowIndex(1);

        RadioButton rdoBase = view.findViewById(R.id.rdoBase);
        RadioButton rdoTarget = view.findViewById(R.id.rdoTarget);
        RadioButton rdoAsBase = view.findViewById(R.id.rdoAsBase);
        RadioButton rdoAsTarget = view.findViewById(R.id.rdoAsTarget);
        rdoBase.setText(m_baseName);
        rdoTarget.setText(m_focusName);
        // Any view type other than Focus checks the base button, and any as-type other than Target
        // checks as-base, so each group starts with one button checked.
        if (m_activity.getViewRateType() == CyAppSetting.ViewType.Focus) {
            rdoTarget.setChecked(true);
        } else {
            rdoBase.setChecked(true);
        }
        if (m_activity.getViewRateAsType() == CyAppSetting.AsType.Target) {
            rdoAsTarget.setChecked(true);
        } else {
            rdoAsBase.setChecked(true);
        }

        // refreshList writes into m_adapter, so the adapter has to exist before the first call.
        m_adapter = new RateAdapter(m_activity, new ArrayList<>());
        ListView lv = view.findViewById(R.id.lvMain);
        lv.setAdapter(m_adapter);
        refreshList();

        RadioGroup rdgCy = view.findViewById(R.id.rdgCyGroup);
        // The listeners are attached only after the starting setChecked calls, so setting the
        // starting state neither writes the settings back nor rebuilds the list a second time.
        rdgCy.setOnCheckedChangeListener((group, checkedId) -> {
            m_activity.setViewRateType(checkedId == R.id.rdoTarget ? CyAppSetting.ViewType.Focus : CyAppSetting.ViewType.Base);
            refreshList();
        });
        RadioGroup rdgAs = view.findViewById(R.id.rdgAsGroup);
        rdgAs.setOnCheckedChangeListener((group, checkedId) -> {
            m_activity.setViewRateAsType(checkedId == R.id.rdoAsTarget ? CyAppSetting.AsType.Target : CyAppSetting.AsType.Base);
            refreshList();
        });

        return builder.create();
    }

    // rebuild the lines from the current choices
    private void refreshList() {
        List<RateLine> lines = new ArrayList<>();
        String ref = m_activity.getViewRateType() == CyAppSetting.ViewType.Focus ? m_focusName : m_baseName;
        boolean asTarget = m_activity.getViewRateAsType() == CyAppSetting.AsType.Target;
        // Without a CurrencyMgr the adapter is still cleared, leaving an empty list.
        if (m_cyData != null) {
            double refRate = m_cyData.getTargetCurrencyRate(ref);
            // Favourites come first and the others after, each part in code order, as
            // getCurrencyList returns them.
            for (Currency c : m_cyData.getCurrencyList(true, false)) {
                double rate = m_cyData.getTargetCurrencyRate(c.mCyName);
                // Skips the reference itself and any currency the manager rates 0 (an unknown
                // name), since dividing by a zero rate would give infinity; an unknown reference
                // therefore empties the whole list.
                if (c.mCyName.equals(ref) || rate <= 0 || refRate <= 0) {
                    continue;
                }
                // Both rates are against the current base, so their ratio is the cross rate: with
                // EUR at 0.92 and JPY at 150 per base and EUR as reference, 150 / 0.92 ≈ 163.04
                // gives 1 EUR = 163.04 JPY, or as target 1 JPY ≈ 0.00613 EUR.
                double cross = rate / refRate;     // 1 ref = cross c
                if (asTarget) {
                    lines.add(new RateLine(c.mCyName, ref, 1.0 / cross));
                } else {
                    lines.add(new RateLine(ref, c.mCyName, cross));
                }
            }
        }
        // The adapter's contents are replaced as a whole, so switching a choice leaves no line
        // from the previous reference.
        m_adapter.clear();
        m_adapter.addAll(lines);
        m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CyActivity) {
            m_activity = (CyActivity) context;
        }
    }

    public void setContext(Context context) {
        m_context = context;
    }

    public void setCyData(CurrencyMgr cyMgr) {
        m_cyData = cyMgr;
    }

    private static class RateAdapter extends ArrayAdapter<RateLine> {
        private final LayoutInflater m_inflater;
        /**
         * Uses the activity's DEFAULT_DECIMAL_FORMAT pattern, not the decimal-places setting of
         * the converted rows.
         */
        private final DecimalFormat m_format = new DecimalFormat(CyActivity.DEFAULT_DECIMAL_FORMAT);

        RateAdapter(Context context, List<RateLine> lines) {
            super(context, R.layout.viewrate_item, lines);
            m_inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its five views are rewritten; a null item leaves
            // that row showing its old contents.
            View row = convertView != null ? convertView : m_inflater.inflate(R.layout.viewrate_item, parent, false);
            RateLine line = getItem(position);
            if (line != null) {
                ((CyFlagView) row.findViewById(R.id.viewrate_cyFlagSource)).changeFlagBmpByISOName(line.source);
                ((CyFlagView) row.findViewById(R.id.viewrate_cyFlagTarget)).changeFlagBmpByISOName(line.target);
                ((TextView) row.findViewById(R.id.viewrate_cyNameBase)).setText("1 " + line.source + " =");
                ((TextView) row.findViewById(R.id.viewrate_cyRate)).setText(m_format.format(line.rate));
                ((TextView) row.findViewById(R.id.viewrate_cyNameTarget)).setText(line.target);
            }
            return row;
        }
    }
}
