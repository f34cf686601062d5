/*
 * A list fragment that renders an ExpenseData owned by this fragment through an inner BaseAdapter
 * and two name/value text pairs for the subtotals. Every change path (the memo editor's save
 * reported back through the activity, the delete and clear-all confirmations, resume and becoming
 * visible) ends in refresh(), which redraws the rows and both subtotal columns. refresh() does
 * nothing until onViewCreated() has made the adapter, so the subtotal views found in
 * onCreateView() are always set before the first redraw. Amounts are formatted with the activity's
 * current decimal pattern, read again on every redraw.
 */
package com.obvizo.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.obvizo.cylib.R;
import com.obvizo.cylib.controls.CyFlagView;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.cydialog.CyDialogFragment;
import com.obvizo.cylib.expense.ExpenseCyItem;
import com.obvizo.cylib.expense.ExpenseData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * The expense screen: the tracked items (date, both currencies and amounts, memo), the subtotals
 * per currency and Clear All. A tap on an item edits its memo; its Delete button removes it.
 * Delete and Clear All ask first.
 */
public class TrackExpenseFragment extends ListFragment
{
    /**
     * Minute precision with no seconds; the list rows and the memo editor both use this pattern,
     * so an item shows the same date in both places.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Final with no setter, so getExpData() always hands out this one instance; code that loads or
     * adds items must fill it in place for the list to see them.
     */
    private final ExpenseData m_expData = new ExpenseData();
    private ExpenseAdapter m_adapter;

    /**
     * Each name view pairs with the value view below it: line n of the names belongs to line n of
     * the values.
     */
    private TextView m_txtSubtotalName1;
    private TextView m_txtSubtotalValue1;
    private TextView m_txtSubtotalName2;
    private TextView m_txtSubtotalValue2;

    /**
     * Returns the live object, not a copy, so changes made through it show on the next refresh().
     */
    public ExpenseData getExpData()
    {
        return m_expData;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are cached here because refresh() runs later, from onViewCreated() and lifecycle
        // callbacks.
        View view = inflater.inflate(R.layout.track_expense, container, false);
        m_txtSubtotalName1 = view.findViewById(R.id.txtSubtotalCyName1);
        m_txtSubtotalValue1 = view.findViewById(R.id.txtSubtotalValue1);
        m_txtSubtotalName2 = view.findViewById(R.id.txtSubtotalCyName2);
        m_txtSubtotalValue2 = view.findViewById(R.id.txtSubtotalValue2);
        Button btnClearAll = view.findViewById(R.id.btnExpenseClearAll);
        btnClearAll.setOnClickListener(v -> confirmClearAll());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is made here rather than in onCreateView(), so this refresh() is the first
        // one that gets past its guard and fills the screen.
        m_adapter = new ExpenseAdapter();
        setListAdapter(m_adapter);
        refresh();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refresh();  // the activity reloads the data on resume
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // A hidden fragment is not redrawn, and the items may change while it is hidden, so it
        // redraws when shown again.
        if (!hidden) refresh();
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id)
    {
        // The list position is used directly as the ExpenseData index, which holds because the
        // adapter maps positions one to one onto ExpenseData.
        DialogEditExpense dlg = new DialogEditExpense();
        // The item goes over by reference, so the editor's setMemo() changes the stored item
        // itself.
        dlg.setExpenseItem(m_expData.get(position));
        dlg.show(getParentFragmentManager(), getString(R.string.expense_edit));
    }

    /**
     * Called through CyActivity.onExpenseEditReturn() when the memo editor saved.
     */
    public void onExpenseEditReturn()
    {
        refresh();
    }

    private void refresh()
    {
        // Before onViewCreated() the adapter is null, and once the fragment is detached,
        // requireActivity() in valueFormat() would throw; both cases return early.
        if (m_adapter == null || !isAdded()) return;
        m_adapter.notifyDataSetChanged();
        // Source totals fill the first column pair and target totals the second.
        showSubtotals(m_expData.getSourceSubtotals(), m_txtSubtotalName1, m_txtSubtotalValue1);
        showSubtotals(m_expData.getTargetSubtotals(), m_txtSubtotalName2, m_txtSubtotalValue2);
    }

    // one line per currency
    private void showSubtotals(Map<String, Double> totals, TextView txtNames, TextView txtValues)
    {
        DecimalFormat df = valueFormat();
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Lines come out in whatever order the map returned by ExpenseData iterates.
        for (Map.Entry<String, Double> entry : totals.entrySet())
        {
            // The separator goes only between entries: {USD, JPY} gives "USD\nJPY" and the two
            // formatted values on two lines, and an empty map leaves both views empty.
            if (names.length() > 0)
            {
                names.append('\n');
                values.append('\n');
            }
            names.append(entry.getKey());
            values.append(df.format(entry.getValue()));
        }
        txtNames.setText(names);
        txtValues.setText(values);
    }

    private DecimalFormat valueFormat()
    {
        // The pattern is read again on each call, so a change of decimal places shows at the next
        // refresh().
        return new DecimalFormat(((CyActivity) requireActivity()).getCurDecimalFormatString());
    }

    /**
     * The position is the one captured when the row was bound, and removal is by index.
     */
    private void confirmDelete(int position)
    {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.confirm_delete_expense_title)
                .setMessage(R.string.confirm_delete_expense_desc)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                {
                    // Removing and then refreshing keeps the rows and subtotals in step with the
                    // data.
                    m_expData.remove(position);
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void confirmClearAll()
    {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.confirm_clearexpense_title)
                .setMessage(R.string.confirm_clear_expenses)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                {
                    m_expData.clear();
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private class ExpenseAdapter extends BaseAdapter
    {
        /**
         * One formatter per adapter, used only from getView() on the UI thread.
         */
        private final SimpleDateFormat m_dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

        @Override
        public int getCount()
        {
            return m_expData.size();
        }

        @Override
        public ExpenseCyItem getItem(int position)
        {
            return m_expData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are plain positions, so they shift after a delete.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            // Recycled rows are reused, and every field below is set on each bind, so no value
            // from an earlier item remains.
            if (row == null)
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.expense_item, parent, false);

            ExpenseCyItem item = getItem(position);
            DecimalFormat df = valueFormat();
            ((TextView) row.findViewById(R.id.expenseItemDate)).setText(m_dateFormat.format(item.getDate()));
            ((CyFlagView) row.findViewById(R.id.expenseCyFlag1)).changeFlagBmpByISOName(item.getSourceCode());
            ((TextView) row.findViewById(R.id.expenseCyName1)).setText(item.getSourceCode());
            ((TextView) row.findViewById(R.id.expenseCyValue1)).setText(df.format(item.getSourceValue()));
            ((CyFlagView) row.findViewById(R.id.expenseCyFlag2)).changeFlagBmpByISOName(item.getTargetCode());
            ((TextView) row.findViewById(R.id.expenseCyName2)).setText(item.getTargetCode());
            ((TextView) row.findViewById(R.id.expenseCyValue2)).setText(df.format(item.getTargetValue()));
            ((TextView) row.findViewById(R.id.txtExpenseItemMemo)).setText(item.getMemo());
            // The listener is set again on every bind, so a recycled row deletes the position it
            // now shows, not the one it showed before.
            row.findViewById(R.id.expenseDelete).setOnClickListener(v -> confirmDelete(position));
            return row;
        }
    }

    /**
     * The memo editor; Save stores the memo and reports to CyActivity.onExpenseEditReturn().
     */
    public static class DialogEditExpense extends CyDialogFragment
    {
        /**
         * Not kept in a Bundle: if the dialog is re-created without setExpenseItem(), m_item is
         * null, the fields stay empty and Save only closes it.
         */
        private ExpenseCyItem m_item;

        /**
         * Must be called before show() for the fields to be filled.
         */
        void setExpenseItem(ExpenseCyItem item)
        {
            m_item = item;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            final CyActivity activity = (CyActivity) requireActivity();
            // A null parent is passed because the AlertDialog provides the container.
            View view = activity.getLayoutInflater().inflate(R.layout.dlg_editexpense, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);

            final EditText edtMemo = view.findViewById(R.id.edtExpenseMemo);
            if (m_item != null)
            {
                // The same pattern as the list rows, so amounts read the same in both.
                DecimalFormat df = new DecimalFormat(activity.getCurDecimalFormatString());
                ((TextView) view.findViewById(R.id.txtExpenseDateValue)).setText(
                        new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(m_item.getDate()));
                ((TextView) view.findViewById(R.id.txtExpenseDesc)).setText(
                        m_item.getSourceCode() + " " + df.format(m_item.getSourceValue()) + " -> "
                        + m_item.getTargetCode() + " " + df.format(m_item.getTargetValue()));
                edtMemo.setText(m_item.getMemo());
            }

            view.findViewById(R.id.btnExpenseSave).setOnClickListener(v ->
            {
                if (m_item != null)
                {
                    // The memo is stored first, so the refresh that the activity call triggers
                    // already shows it.
                    m_item.setMemo(edtMemo.getText().toString());
                    activity.onExpenseEditReturn();
                }
                // Closes even when a saved state exists, which a plain dismiss would not allow.
                dismissAllowingStateLoss();
            });
            // Cancel leaves the memo as it was.
            view.findViewById(R.id.btnExpenseCancel).setOnClickListener(v -> dismissAllowingStateLoss());
            // The builder has no buttons of its own; only the layout's Save and Cancel close the
            // dialog.
            return builder.create();
        }
    }
}
