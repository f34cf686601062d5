/*
 * Robolectric tests that drive RealCurrencyCalcActivity through its general-settings,
 * button-style, set-percent and per-row auto-apply dialogs, then check the main screen and the
 * activity's getters. Before each test, start() builds a fresh activity into ctrl and act, and
 * restart() rebuilds it the same way, so any assert after a restart can only pass on what the app
 * stored. Every helper that clicks also idles the main looper, so posted UI work has run before a
 * view is read. Values that hang on live rates are worked out through the app's own rate and
 * decimal format rather than fixed strings.
 */
package com.obvizo.currency.realcurrencycalc;

import static com.obvizo.cylib.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvizo.cylib.utildialog.AAHolder;
import com.obvizo.stubs.RatesServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

/** Set percent, general settings, button style, auto-apply per row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The four table rows in screen order; shownRows counts how many are visible.
     */
    private static final int[] ROWS = {R.id.tcRow0, R.id.tcRow1, R.id.tcRow2, R.id.tcRow3};
    /**
     * Replaced by every start(), including the one inside restart(), so a reference taken earlier
     * points at a destroyed activity.
     */
    private ActivityController<RealCurrencyCalcActivity> ctrl;
    private RealCurrencyCalcActivity act;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test of the class, so every activity built here finds the
        // RatesServer already started.
        RatesServer.startFromSetting();
    }

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle that follows runs what those steps posted.
        ctrl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        act = ctrl.get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper; without it, posted dialog and view updates
        // would not have happened when the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void restart() {
        // Tears the activity down fully before building a new one, so in-memory fields are lost
        // and only stored settings carry over.
        ctrl.pause().stop().destroy();
        start();
    }

    /**
     * The menu click only queues the dialog, so the looper is idled before the most recently shown
     * dialog is fetched; this relies on the menu item opening a new one.
     */
    private Dialog open(int menuId) {
        shadowOf(act).clickMenuItem(menuId);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    private static void click(Dialog d, int id) {
        // Idling after the click lets listeners that post work, such as an OK handler updating the
        // main screen, finish before the caller asserts.
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * No idle here: the dialog reads the typed text only when OK is clicked.
     */
    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    /**
     * Serves both radio buttons and check boxes; an id for any other view type fails with a
     * ClassCastException at the return.
     */
    private static CompoundButton box(Dialog d, int id) {
        return d.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private int shownRows() {
        int n = 0;
        // Only VISIBLE counts, so rows that are GONE or INVISIBLE are both treated as hidden.
        for (int id : ROWS) if (act.findViewById(id).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    /** Waits for the rates update that a start runs (row values read 0 until it ends), then types 100. */
    private void typeBase100() throws InterruptedException {
        // Polls until the progress view is no longer visible, which marks the end of the start-up
        // rates update.
        RatesTest.waitFor(() -> act.findViewById(R.id.progressMain).getVisibility() != View.VISIBLE);
        // Presses 1, 0, 0 on the keypad, which enters 100 as the base; a single idle afterwards is
        // enough.
        for (int id : new int[]{R.id.btn1, R.id.btn0, R.id.btn0}) act.findViewById(id).performClick();
        idle();
    }

    /** What row 2 shows for a base of 100 with the given auto-apply factor, as the app computes it. */
    private String row2(double factor) {
        // Takes the rate the app holds for whatever currency row 2 names, so the expected text
        // follows any rate the server gives. For a factor of 1.1 × 0.9 = 0.99 and a rate r, the
        // string is r × 99 in the activity's current decimal format.
        double rate = act.m_calcFragment.getCyData().getTargetCurrencyRate(text(R.id.txtCyName2));
        return new DecimalFormat(act.getCurDecimalFormatString()).format(rate * 100 * factor);
    }

    /**
     * Walks up the class chain, so a no-argument method declared in a superclass is found too,
     * whatever its access; arguments are never passed.
     */
    private static Object call(Object o, String method) throws Exception {
        Class<?> c = o.getClass();
        while (true) {
            try {
                Method m = c.getDeclaredMethod(method);
                m.setAccessible(true);
                return m.invoke(o);
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            }
        }
    }

    private static Object field(Object o, String name) throws Exception {
        // Looks only at fields declared on the runtime class itself, not on its superclasses,
        // unlike call().
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // ---- general settings ----

    @Test
    public void generalSettingsChangeRowsRateLineTrackKeyTextSizeAndUpdateTime() {
        // A fresh start shows two rows.
        assertEquals(2, shownRows());
        // Kept to compare after the seek bar is moved to 80; the ratio is checked exactly after
        // the restart below.
        float sizeBefore = ((Button) act.findViewById(R.id.btn7)).getTextSize();

        Dialog d = open(R.id.mnuGeneralSettings);
        assertEquals(View.GONE, d.findViewById(rdo5Rows).getVisibility());
        click(d, rdo3Rows);
        // One click hides the rate line, as the GONE check after OK shows, so the box starts
        // ticked.
        click(d, chkShowRate);
        ((SeekBar) d.findViewById(numBtnTxtSizeSeekBar)).setProgress(80);
        click(d, rdoCustomized);
        // The field is read as hours: 2 × 3,600,000 ms = 7,200,000 ms, as checked below.
        type(d, edtOwnSeconds, "2");
        click(d, btnSettingsOK);

        assertFalse(d.isShowing());
        assertEquals(3, shownRows());
        assertEquals(View.GONE, act.findViewById(R.id.txtRateUsed).getVisibility());
        assertTrue(((Button) act.findViewById(R.id.btn7)).getTextSize() > sizeBefore);
        assertTrue(act.getAutoUpdate() && act.getAutoUpdateCustomized());
        assertEquals(7_200_000L, act.getAutoUpdateTime());

        // Cancel changes nothing.
        d = open(R.id.mnuGeneralSettings);
        // The dialog opens on the stored state, not on its defaults.
        assertTrue(box(d, rdo3Rows).isChecked());
        click(d, rdo1Row);
        click(d, chkShowRate);
        click(d, btnSettingsCancel);
        assertEquals(3, shownRows());
        assertEquals(View.GONE, act.findViewById(R.id.txtRateUsed).getVisibility());

        // Back to two rows, then the Track key can be switched on.
        d = open(R.id.mnuGeneralSettings);
        click(d, rdo2Rows);
        // Tracking can only be ticked here because two rows are chosen first; three or more rows
        // lock it out, as rowCountVersusTrackExpense shows.
        click(d, chkTrackExpense);
        click(d, btnSettingsOK);
        assertEquals(2, shownRows());
        assertEquals(View.VISIBLE, act.findViewById(R.id.txtTrack).getVisibility());

        // Everything asserted after this line has to come from stored settings.
        restart();
        assertEquals(2, shownRows());
        assertEquals(View.VISIBLE, act.findViewById(R.id.txtTrack).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.txtRateUsed).getVisibility());
        // Seek bar progress 80 becomes a key text size ratio of 0.8.
        assertEquals(0.8, act.getBtnTxtSizeRatio(), 1e-6);
        assertEquals(7_200_000L, act.getAutoUpdateTime());
    }

    /** Stored state -> option the dialog opens with; each option -> what OK stores. */
    @Test
    public void autoUpdateOptionMapping() {
        // Auto update on, not customized, time 0: this state maps to the Always option, and the
        // edit field stays disabled.
        act.setAutoUpdate(true);
        act.setAutoUpdateCustomized(false);
        act.setAutoUpdateTime(0);
        Dialog d = open(R.id.mnuGeneralSettings);
        assertTrue(box(d, rdoAlways).isChecked());
        assertFalse(d.findViewById(edtOwnSeconds).isEnabled());
        click(d, btnSettingsCancel);

        // Auto update with a time but not customized is shown as Never.
        act.setAutoUpdateTime(5000);
        d = open(R.id.mnuGeneralSettings);
        assertTrue(box(d, rdoNever).isChecked());
        // OK with Never stores auto update off and a time of 0.
        click(d, btnSettingsOK);
        assertFalse(act.getAutoUpdate());
        assertEquals(0, act.getAutoUpdateTime());

        // Customized shows the hours to one decimal: 4,000,000 ms -> 1.1.
        act.setAutoUpdate(true);
        act.setAutoUpdateCustomized(true);
        act.setAutoUpdateTime(4_000_000);
        d = open(R.id.mnuGeneralSettings);
        assertTrue(box(d, rdoCustomized).isChecked());
        assertEquals("1.1", ((EditText) d.findViewById(edtOwnSeconds)).getText().toString());
        // A customized text that is not a number stores 0 ms.
        type(d, edtOwnSeconds, "soon");
        click(d, btnSettingsOK);
        // The customized flag is kept even though the unreadable text stored 0 ms.
        assertTrue(act.getAutoUpdateCustomized());
        assertEquals(0, act.getAutoUpdateTime());

        d = open(R.id.mnuGeneralSettings);
        // Choosing Always disables the edit field, and OK clears both the customized flag and the
        // time.
        click(d, rdoAlways);
        assertFalse(d.findViewById(edtOwnSeconds).isEnabled());
        click(d, btnSettingsOK);
        assertTrue(act.getAutoUpdate());
        assertFalse(act.getAutoUpdateCustomized());
        assertEquals(0, act.getAutoUpdateTime());
    }

    /** Track expense needs at most two rows, and ticking it locks out three rows and more. */
    @Test
    public void rowCountVersusTrackExpense() {
        Dialog d = open(R.id.mnuGeneralSettings);
        // Ticking tracking disables three and four rows but leaves one row selectable.
        click(d, chkTrackExpense);
        assertFalse(box(d, rdo3Rows).isEnabled());
        assertFalse(box(d, rdo4Rows).isEnabled());
        assertTrue(box(d, rdo1Row).isEnabled());
        click(d, chkTrackExpense);
        assertTrue(box(d, rdo4Rows).isEnabled());
        // The lock works both ways: choosing four rows disables the tracking box.
        click(d, rdo4Rows);
        assertFalse(box(d, chkTrackExpense).isEnabled());
        click(d, btnSettingsOK);
        // OK stores four rows with tracking off, so the Track key is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.txtTrack).getVisibility());

        // Opened with four rows, tracking stays refused.
        d = open(R.id.mnuGeneralSettings);
        assertTrue(box(d, rdo4Rows).isChecked());
        assertFalse(box(d, chkTrackExpense).isEnabled());
        // Going back to two rows enables the tracking box again; Cancel then discards the change.
        click(d, rdo2Rows);
        assertTrue(box(d, chkTrackExpense).isEnabled());
        click(d, btnSettingsCancel);
    }

    // ---- button style ----

    @Test
    public void secondButtonStyleChangesKeysAndIsKept() {
        // Full ARGB key fill colours: style 0 is the blue one, style 1 the dark grey one.
        int blue = 0xFF1565C0, black = 0xFF303030;
        assertEquals(blue, keyColour(R.id.btn7));

        Dialog d = open(R.id.mnuSetButtonStyle);
        assertTrue(box(d, rdoBtnStyle0).isChecked());
        click(d, rdoBtnStyle1);
        assertFalse(box(d, rdoBtnStyle0).isChecked());
        click(d, btnBtnStyleOK);
        assertEquals(black, keyColour(R.id.btn7));
        // Function keys such as TAX change along with the digit keys.
        assertEquals(black, keyColour(R.id.btnTax));
        assertEquals(1, act.getBtnStyleIndex());

        restart();
        assertEquals(black, keyColour(R.id.btn7));
        d = open(R.id.mnuSetButtonStyle);
        assertTrue(box(d, rdoBtnStyle1).isChecked());
        click(d, rdoBtnStyle0);
        click(d, btnBtnStyleCancel);
        // Choosing style 0 and then pressing Cancel leaves the stored style 1 in effect.
        assertEquals(black, keyColour(R.id.btn7));
    }

    private int keyColour(int id) {
        // Assumes every key background is a GradientDrawable; it reads the colour the drawable
        // shows in its default state.
        return ((GradientDrawable) act.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    // ---- set percent ----

    @Test
    public void setPercentChangesKeysAndNextPresses() throws Exception {
        Dialog d = open(R.id.mnuSetPercent);
        // The off percent defaults to 10.
        assertEquals("10", ((EditText) d.findViewById(edtOffPercent)).getText().toString());
        type(d, edtOffPercent, "25");
        type(d, edtTaxRate, "8");
        type(d, edtTipRate, "18");
        click(d, radioTaxMinus);
        type(d, edtTipText, "SVC");
        click(d, btnSetPercentYes);
        assertFalse(d.isShowing());

        // The off key shows a whole number, while tax and tip show two decimals.
        assertEquals("25", text(R.id.btnOff));
        assertEquals("8.00", text(R.id.btnTax));
        assertEquals("18.00", text(R.id.btnTip));
        // The minus radio changes the tax caption to "TAX -", while the tip caption is the typed
        // text; both are read through call().
        assertEquals("TAX -", call(act.findViewById(R.id.btnTax), "getCaption"));
        assertEquals("SVC", call(act.findViewById(R.id.btnTip), "getCaption"));

        typeBase100();
        act.findViewById(R.id.btnOff).performClick();
        idle();
        // 100 with 25 % off: 100 × (1 − 0.25) = 75. Grouping commas are removed before parsing.
        assertEquals(75.0, Double.parseDouble(text(R.id.txtCyValue1).replace(",", "")), 1e-9);

        // Long press on TAX opens it too; a non-number keeps the old rate.
        act.findViewById(R.id.btnTax).performLongClick();
        idle();
        d = ShadowDialog.getLatestDialog();
        // The long press opens the dialog on the stored rate and sign.
        assertEquals("8.00", ((EditText) d.findViewById(edtTaxRate)).getText().toString());
        assertTrue(box(d, radioTaxMinus).isChecked());
        type(d, edtTaxRate, "eight");
        click(d, btnSetPercentYes);
        // A rate that is not a number keeps the stored 8.
        assertEquals("8.00", text(R.id.btnTax));

        restart();
        assertEquals("25", text(R.id.btnOff));
        assertEquals("8.00", text(R.id.btnTax));
        assertEquals("18.00", text(R.id.btnTip));
        assertEquals("TAX -", call(act.findViewById(R.id.btnTax), "getCaption"));
        assertEquals("SVC", call(act.findViewById(R.id.btnTip), "getCaption"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void setPercentShownTaxAndTipEditUnderACommaLocale() {
        // Sets the rates through the callbacks rather than the dialog.
        act.onDialogSetTaxReturn(8);
        act.onDialogSetTipReturn(15);
        Dialog d = open(R.id.mnuSetPercent);
        // Only the digit is swapped, so whatever decimal separator the German locale printed stays
        // in place. The test therefore checks that the dialog reads back its own formatted text.
        type(d, edtTaxRate, ((EditText) d.findViewById(edtTaxRate)).getText().toString().replace('8', '9'));
        // Tip 15 becomes 18; the two zero decimals contain no 5.
        type(d, edtTipRate, ((EditText) d.findViewById(edtTipRate)).getText().toString().replace('5', '8'));
        click(d, btnSetPercentYes);
        assertEquals(9.0, act.getCurTaxRate(), 0);       // "8.00" edited to "9.00"
        assertEquals(18.0, act.getCurTipRate(), 0);
    }

    // ---- auto-apply per row ----

    @Test
    public void autoApplyTaxAndOffOnRowTwo() throws Exception {
        typeBase100();
        // Before any auto-apply, row 2 is the plain conversion of 100.
        assertEquals(row2(1.0), text(R.id.txtCyValue2));

        // Tapping a row value opens its auto-apply dialog.
        act.findViewById(R.id.txtCyValue2).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(box(d, chkAutoApplyTax).isChecked());
        click(d, chkAutoApplyTax);
        click(d, chkAutoApplyOff);
        click(d, btnAutoApplyOK);

        // default off 10 %, tax 10 %: (1 + 0.10) x (1 - 0.10)
        assertEquals(row2(1.1 * 0.9), text(R.id.txtCyValue2));
        Object aaText = act.findViewById(R.id.txtCyValue2);
        // The value view keeps the applied captions in private fields, read here by reflection.
        assertEquals("-10%", field(aaText, "m_offText"));
        assertEquals("+10%", field(aaText, "m_taxText"));

        // Cancel keeps the ticks.
        act.findViewById(R.id.txtCyValue2).performClick();
        idle();
        d = ShadowDialog.getLatestDialog();
        assertTrue(box(d, chkAutoApplyOff).isChecked());
        click(d, chkAutoApplyOff);
        click(d, btnAutoApplyCancel);
        assertEquals(row2(1.1 * 0.9), text(R.id.txtCyValue2));

        // The restart clears the typed base, so it is entered again; the ticks must come back from
        // storage.
        restart();
        typeBase100();
        assertEquals(row2(1.1 * 0.9), text(R.id.txtCyValue2));
    }

    /** Tax and tip add, off multiplies, a minus tax sign subtracts. */
    @Test
    public void autoApplyFactor() throws Exception {
        typeBase100();
        // Index 1 is the second row, the one read as txtCyValue2.
        AAHolder all = new AAHolder();
        all.bAutoApplyOff = all.bAutoApplyTax = all.bAutoApplyTip = true;
        act.getAppSetting().setAutoApply(1, all);
        // The PercentOffs puts 20 at index 0, which makes off 20 %.
        act.onDialogSetPercentReturn(percent(20));
        // tax 10, tip 15, off 20: (1 + 0.10 + 0.15) x 0.80
        assertEquals(row2((1.0 + 0.10 + 0.15) * 0.8), text(R.id.txtCyValue2));

        AAHolder tipOnly = new AAHolder();
        tipOnly.bAutoApplyTip = true;
        act.getAppSetting().setAutoApply(1, tipOnly);
        act.onDialogSetTipReturn(15);
        // Tip only: 1 + 0.15 = 1.15, so 100 × rate × 1.15.
        assertEquals(row2(1.0 + 0.15), text(R.id.txtCyValue2));

        AAHolder taxOnly = new AAHolder();
        taxOnly.bAutoApplyTax = true;
        act.getAppSetting().setAutoApply(1, taxOnly);
        // The sign is set to minus before the rate, giving 1 − 0.10 = 0.9.
        act.onDialogSetTaxSignPlusReturn(false);
        act.onDialogSetTaxReturn(10);
        assertEquals(row2(1.0 - 0.10), text(R.id.txtCyValue2));
    }

    private static com.obvizo.cylib.PercentOffs percent(int off) {
        com.obvizo.cylib.PercentOffs po = new com.obvizo.cylib.PercentOffs();
        // Only index 0 is set; any other index keeps the value a new PercentOffs holds.
        po.setPercentByIndex(0, off);
        return po;
    }
}
