/*
 * Robolectric tests of expense tracking. The first test drives the real activity end to end: it
 * turns tracking on, tracks amounts, edits and deletes items on the expense screen, goes back, and
 * checks that the items survive a restart. The other two tests call ExpenseData directly, once for
 * the subtotal sums and once for loading a missing or broken file. UI steps are followed by idling
 * the main looper, so dialogs, fragments and toasts exist before the assertions run.
 */
package com.obvizo.currency.realcurrencycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.cylib.expense.ExpenseCyItem;
import com.obvizo.cylib.expense.ExpenseData;
import com.obvizo.stubs.RatesServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; the assertions below expect this stub's USD to EUR
        // conversion to give about 92 for 100.
        RatesServer.startFromSetting();
    }

    private static void idle() {
        // Runs the work queued on the main thread, so posted UI changes take effect before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Track key, the expense screen (list, subtotals, memo, delete, clear all), back, restart. */
    @Test
    public void tracksListsEditsDeletesAndKeepsExpenses() {
        ActivityController<RealCurrencyCalcActivity> ctl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        RealCurrencyCalcActivity activity = ctl.get();
        idle();
        shadowOf(activity).clickMenuItem(R.id.mnuGeneralSettings);
        idle();
        // getRootView() climbs from a known view in the settings dialog to the dialog's whole view
        // tree.
        View dlg = ShadowDialog.getLatestDialog().findViewById(com.obvizo.cylib.R.id.chkTrackExpense).getRootView();
        click(dlg, com.obvizo.cylib.R.id.chkTrackExpense);
        click(dlg, com.obvizo.cylib.R.id.btnSettingsOK);
        View calc = activity.m_calcFragment.getView();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.txtTrack).getVisibility());

        // Clears the entry so the base is zero, and tracking zero must add nothing.
        click(calc, R.id.btnClear);
        click(calc, R.id.txtTrack);             // zero base: nothing
        assertEquals(0, activity.m_expenseDataWorking.size());
        click(calc, R.id.btn1);
        click(calc, R.id.btn0);
        click(calc, R.id.btn0);
        click(calc, R.id.txtTrack);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("USD 100"));
        ExpenseCyItem item = activity.m_expenseDataWorking.get(0);
        assertEquals("USD", item.getSourceCode());
        assertEquals("EUR", item.getTargetCode());
        assertEquals(100.0, item.getSourceValue(), 1e-9);
        assertEquals(92.0, item.getTargetValue(), 0.01);
        // Tracks the same 100 USD again, giving two items and a USD subtotal of 200.
        click(calc, R.id.txtTrack);

        assertTrue(calc.findViewById(R.id.txtTrack).performLongClick());
        idle();
        // The count stays at 2, which shows that the long press opened the screen without tracking
        // another item.
        assertEquals(2, activity.m_expenseDataWorking.size());  // long press only opens the screen
        View screen = activity.m_expenseFragment.getView();
        assertTrue(activity.m_expenseFragment.isVisible());
        ListView list = screen.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, which can be inspected directly.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("EUR", ((TextView) row.findViewById(com.obvizo.cylib.R.id.expenseCyName2)).getText().toString());
        assertEquals("USD", ((TextView) screen.findViewById(com.obvizo.cylib.R.id.txtSubtotalCyName1)).getText().toString());
        assertTrue(((TextView) screen.findViewById(com.obvizo.cylib.R.id.txtSubtotalValue1)).getText().toString().startsWith("200"));

        list.performItemClick(row, 0, 0);
        idle();
        View edit = ShadowDialog.getLatestDialog().findViewById(com.obvizo.cylib.R.id.edtExpenseMemo).getRootView();
        ((EditText) edit.findViewById(com.obvizo.cylib.R.id.edtExpenseMemo)).setText("Lunch");
        click(edit, com.obvizo.cylib.R.id.btnExpenseSave);
        // Fetched again because the memo is read from the item at bind time.
        row = list.getAdapter().getView(0, null, list);
        assertEquals("Lunch", ((TextView) row.findViewById(com.obvizo.cylib.R.id.txtExpenseItemMemo)).getText().toString());

        // Deleting the second row leaves one item, so the USD subtotal drops from 200 to 100.
        click(list.getAdapter().getView(1, null, list), com.obvizo.cylib.R.id.expenseDelete);
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((TextView) screen.findViewById(com.obvizo.cylib.R.id.txtSubtotalValue1)).getText().toString().startsWith("100"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.m_calcFragment.isVisible());
        assertFalse(activity.m_expenseFragment.isVisible());

        // A full teardown and a new activity check that the remaining item and its memo were
        // stored and loaded back.
        ctl.pause().stop().destroy();
        activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        idle();
        assertEquals(1, activity.m_expenseDataWorking.size());
        assertEquals("Lunch", activity.m_expenseDataWorking.get(0).getMemo());

        shadowOf(activity).clickMenuItem(R.id.mnuTrackExpense);
        idle();
        click(activity.m_expenseFragment.getView(), com.obvizo.cylib.R.id.btnExpenseClearAll);
        confirm();
        assertEquals(0, activity.m_expenseDataWorking.size());
        // An empty list gives empty subtotal text.
        assertEquals("", ((TextView) activity.m_expenseFragment.getView()
                .findViewById(com.obvizo.cylib.R.id.txtSubtotalCyName1)).getText().toString());
    }

    /** Subtotals are kept per currency, source and target apart. */
    @Test
    public void subtotalsByCurrency() {
        ExpenseData data = new ExpenseData();
        // USD appears twice as source, 10 + 5 = 15, and EUR twice as target, 9.2 + 6 = 15.2, while
        // JPY (1000) and GBP (4) stand alone.
        data.add(ExpenseCyItem.of(new Date(), "USD", "EUR", 10, 9.2, 1, 0.92));
        data.add(ExpenseCyItem.of(new Date(), "JPY", "EUR", 1000, 6, 151.5, 0.92));
        data.add(ExpenseCyItem.of(new Date(), "USD", "GBP", 5, 4, 1, 0.79));
        Map<String, Double> src = data.getSourceSubtotals();
        assertEquals(2, src.size());
        assertEquals(15.0, src.get("USD"), 1e-9);
        assertEquals(1000.0, src.get("JPY"), 1e-9);
        Map<String, Double> trg = data.getTargetSubtotals();
        assertEquals(15.2, trg.get("EUR"), 1e-9);
        assertEquals(4.0, trg.get("GBP"), 1e-9);
    }

    /** A missing or corrupt file loads as an empty list. */
    @Test
    public void loadOfMissingOrCorruptFile() throws Exception {
        ExpenseData data = new ExpenseData();
        data.setContext(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), ExpenseData.EXPENSE_FILE_NAME);
        // The file is deleted so the load finds nothing; the item added before the load shows that
        // loading replaces the list rather than merging into it.
        file.delete();
        data.add(ExpenseCyItem.of(new Date(), "USD", "EUR", 1, 0.92, 1, 0.92));
        data.loadFromFile();
        assertEquals(0, data.size());

        // A truncated JSON array must also load as an empty list.
        Files.write(file.toPath(), "[{\"date\":1,\"sourceCode\":\"USD\"".getBytes());
        data.loadFromFile();
        assertEquals(0, data.size());
    }
}
