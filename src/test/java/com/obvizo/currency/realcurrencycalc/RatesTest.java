/*
 * Robolectric tests of rate handling in the calculator activity: the update started on first
 * launch, a failed or offline start, updates from the menu and the key, the Set Rates dialog with
 * and without a lock, a comma-decimal locale, the View Rates dialog, base changes worked out
 * without the network, and what a restart keeps. Updates run as AsyncTasks on other threads, so
 * tests poll with waitFor until the progress bar is no longer visible, idling the main looper
 * between polls. Expected values come from the constants and are formatted with the activity's own
 * pattern through money(), so 100 at 0.92 is compared as the text of 92.0. After each test the
 * server is set back to succeed.
 */
package com.obvizo.currency.realcurrencycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.cylib.currency.Currency;
import com.obvizo.cylib.currency.CurrencyFetcher;
import com.obvizo.cylib.currency.CurrencyMgr;
import com.obvizo.stubs.RatesServer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Update, conversion, set and view rates, and rates kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    /**
     * Rates the tests expect from the server against USD, and the EUR rate expected from the
     * bundled data when offline.
     */
    private static final double SERVER_EUR = 0.92, SERVER_JPY = 151.5, BUNDLED_EUR = 0.91;
    private ActivityController<RealCurrencyCalcActivity> ctrl;
    private RealCurrencyCalcActivity act;

    @BeforeClass
    public static void server() {
        RatesServer.startFromSetting();
    }

    @After
    public void serverBack() {
        // Resets the fail switch after each test so one failing test does not make later updates
        // fail.
        RatesServer.setRatesFail(false);
    }

    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On restores the shadow's default networks; off clears them so the app sees no
        // connection.
        if (on) ShadowConnectivityManager.reset();
        else shadowOf(cm).clearAllNetworks();
    }

    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about ten seconds, idling the main looper each
        // time so results posted from the update thread are delivered.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle before the assert so a result posted during the final sleep still counts;
        // otherwise it fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Starts the app, waits for the update it starts, types 100 on the base row. */
    private void start() throws InterruptedException {
        ctrl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        act = ctrl.get();
        // Waits for the startup update before typing, so the values reflect the rates it fetched.
        waitUpdated();
        for (int id : new int[]{R.id.btn1, R.id.btn0, R.id.btn0}) act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitUpdated() throws InterruptedException {
        waitFor(() -> act.findViewById(R.id.progressMain).getVisibility() != View.VISIBLE);
    }

    /** Clicks the update key (or menu Update): the progress bar shows, then the update ends. */
    private void update(boolean menu) throws InterruptedException {
        if (menu) shadowOf(act).clickMenuItem(R.id.mnuUpdate);
        else act.findViewById(R.id.btnUpdate).performClick();
        // Checked right after the click, before waiting, to prove an update really began.
        assertEquals(View.VISIBLE, act.findViewById(R.id.progressMain).getVisibility());
        waitUpdated();
    }

    private CurrencyMgr mgr() {
        return act.m_calcFragment.getCyData();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private String money(double v) {
        return new DecimalFormat(act.getCurDecimalFormatString()).format(v);
    }

    private Dialog dialog() {
        // Idles first so a dialog opened by the previous click is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Set Rates dialog: types the rate, sets the lock box, confirms. */
    private void setRate(String rate, boolean lock) {
        Dialog d = dialog();
        // Every setRate call assumes the dialog pairs the USD base with EUR as its focus.
        assertEquals("USD", ((TextView) d.findViewById(com.obvizo.cylib.R.id.txtSetRateGroup1BaseName)).getText().toString());
        assertEquals("EUR", ((TextView) d.findViewById(com.obvizo.cylib.R.id.txtSetRateGroup1FocusName)).getText().toString());
        // A null rate leaves whatever the dialog already shows in the box.
        if (rate != null) ((EditText) d.findViewById(com.obvizo.cylib.R.id.edtSetRateGroup1Focus)).setText(rate);
        ((CheckBox) d.findViewById(com.obvizo.cylib.R.id.chkSetRateGroup1Lock)).setChecked(lock);
        d.findViewById(com.obvizo.cylib.R.id.btnSetRatesYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartUpdatesFromTheServerAndConverts() throws Exception {
        // The task executor only collects tasks here, so the update cannot run while the updating
        // title and the need-update text are checked.
        List<Runnable> held = new ArrayList<>();     // the update waits until the title is seen
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ctrl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        act = ctrl.get();
        assertEquals(act.getString(com.obvizo.cylib.R.string.updating_currency), act.getTitle().toString());
        assertEquals(act.getString(com.obvizo.cylib.R.string.need_update), text(R.id.txtUpdateTime));
        // The executor is restored and each held task runs on a thread of its own, as a real
        // update would.
        ShadowPausedAsyncTask.reset();
        held.forEach(r -> new Thread(r).start());
        waitUpdated();
        for (int id : new int[]{R.id.btn1, R.id.btn0, R.id.btn0}) act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(act.getString(R.string.app_name), act.getTitle().toString());
        // 100 at the server's 0.92 gives 92.00 in row 2, and 100 at 151.5 gives 15,150.00 in row
        // 3.
        assertEquals(money(100 * SERVER_EUR), text(R.id.txtCyValue2));
        assertEquals(money(100 * SERVER_JPY), text(R.id.txtCyValue3));
        assertTrue(text(R.id.txtRateUsed).startsWith("EUR=0.920"));
        assertTrue(text(R.id.txtUpdateTime).startsWith(act.getString(com.obvizo.cylib.R.string.last_update)));
    }

    @Test
    public void failedFirstUpdateStartsNoOtherUpdate() {
        RatesServer.setRatesFail(true);
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ctrl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        act = ctrl.get();
        int started = held.size();
        // Runs the one held task on this thread; an unchanged task count afterwards shows the
        // failure did not start another update.
        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(started, held.size());
        assertEquals(act.getString(R.string.app_name), act.getTitle().toString());
        assertEquals(act.getString(com.obvizo.cylib.R.string.need_update), text(R.id.txtUpdateTime));
    }

    @Test
    public void offlineFirstStartUsesBundledRatesThenMenuAndKeyUpdate() throws Exception {
        network(false);
        start();
        // Offline, the first start uses the bundled 0.91, so row 2 shows the text of 91.0, and the
        // time line still reads as a last update.
        assertEquals(money(100 * BUNDLED_EUR), text(R.id.txtCyValue2));
        String bundledTime = text(R.id.txtUpdateTime);
        assertTrue(bundledTime.startsWith(act.getString(com.obvizo.cylib.R.string.last_update)));

        // Both the menu item and the key only show the no-network toast and leave the value
        // unchanged.
        shadowOf(act).clickMenuItem(R.id.mnuUpdate);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(act.getString(com.obvizo.cylib.R.string.nonetwork_str1)));
        ShadowToast.reset();
        act.findViewById(R.id.btnUpdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(act.getString(com.obvizo.cylib.R.string.nonetwork_str1)));
        assertEquals(money(100 * BUNDLED_EUR), text(R.id.txtCyValue2));

        network(true);
        // Back online, a menu update brings in the server's 0.92 and changes the update time; the
        // key update that follows does the same.
        update(true);
        assertEquals(money(100 * SERVER_EUR), text(R.id.txtCyValue2));
        assertFalse(bundledTime.equals(text(R.id.txtUpdateTime)));
        update(false);
        assertEquals(money(100 * SERVER_EUR), text(R.id.txtCyValue2));
    }

    @Test
    public void setRateLockedSurvivesUpdatesUnlockedGivesWayToServer() throws Exception {
        start();
        // A long press on the equals key opens Set Rates, showing the current rate with five
        // decimals, "0.92000".
        act.findViewById(R.id.btnEqual).performLongClick();
        Dialog d = dialog();
        assertEquals(new DecimalFormat("###,##0.00000").format(SERVER_EUR),
                ((EditText) d.findViewById(com.obvizo.cylib.R.id.edtSetRateGroup1Focus)).getText().toString());
        // Rate 2, locked: 100 × 2 shows 200.
        setRate("2", true);
        assertEquals(money(200), text(R.id.txtCyValue2));

        // The lock keeps 2 through a server update that would give 0.92.
        update(false);
        assertEquals(money(200), text(R.id.txtCyValue2));
        assertTrue(mgr().getCurrencyByName("EUR").m_bLockUpdate);

        // an update against another base, then back: the locked pair comes back
        mgr().changeBaseCurrencyOffline("JPY");
        assertEquals(2 / SERVER_JPY, mgr().getTargetCurrencyRate("EUR"), 1e-9);
        mgr().updateCurrencyData("EUR", SERVER_EUR / SERVER_JPY, "2026-12-17 10:00", "Euro");
        mgr().changeBaseCurrencyOffline("USD");
        assertEquals(2.0, mgr().getTargetCurrencyRate("EUR"), 1e-9);

        // Reopened from the menu, the lock box is still checked.
        shadowOf(act).clickMenuItem(R.id.mnuSetRates);
        assertTrue(((CheckBox) dialog().findViewById(com.obvizo.cylib.R.id.chkSetRateGroup1Lock)).isChecked());
        // Unlocking keeps 2 until the next update, which then replaces it with the server's 0.92.
        setRate(null, false);
        assertEquals(money(200), text(R.id.txtCyValue2));
        update(true);
        assertEquals(money(100 * SERVER_EUR), text(R.id.txtCyValue2));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void commaDecimalAndSpaceGroupingLocale() throws Exception {
        start();
        // The point key types the locale's comma, so 100 then .5 shows "100,5".
        act.findViewById(R.id.btnPoint).performClick();
        act.findViewById(R.id.btn5).performClick();
        assertEquals("100,5", text(R.id.txtCyValue1));
        act.findViewById(R.id.btnEqual).performLongClick();
        setRate(null, false);                           // the shown "0,92000" kept
        // The shown text, with its comma, is parsed back to exactly 0.92.
        assertEquals(SERVER_EUR, mgr().getTargetCurrencyRate("EUR"), 1e-9);
        act.findViewById(R.id.btnEqual).performLongClick();
        setRate(new DecimalFormat("#,##0.0").format(1234.5), false);   // "1 234,5" with the locale's space
        assertEquals(1234.5, mgr().getTargetCurrencyRate("EUR"), 1e-9);
    }

    @Test
    public void viewRatesAgainstBaseOrFocusAsBaseOrTarget() throws Exception {
        start();
        shadowOf(act).clickMenuItem(R.id.mnuViewRates);
        Dialog d = dialog();
        ListView lv = d.findViewById(com.obvizo.cylib.R.id.lvMain);
        // The View Rates list holds 23 entries after the startup update.
        assertEquals(23, lv.getAdapter().getCount());
        // The default view gives rates from the base: 1 USD = 0.92 EUR.
        assertEquals("1 USD = 0.92000 EUR", line(lv, "EUR"));

        d.findViewById(com.obvizo.cylib.R.id.rdoAsTarget).performClick();
        // As target, the pair is inverted: 1 / 0.92 = 1.08696.
        assertEquals("1 EUR = 1.08696 USD", line(lv, "EUR"));
        d.findViewById(com.obvizo.cylib.R.id.rdoTarget).performClick();
        // Against the focus EUR: 0.92 / 151.5 = 0.00607 per JPY, and as base 151.5 / 0.92 =
        // 164.67391.
        assertEquals("1 JPY = 0.00607 EUR", line(lv, "JPY"));
        d.findViewById(com.obvizo.cylib.R.id.rdoAsBase).performClick();
        assertEquals("1 EUR = 164.67391 JPY", line(lv, "JPY"));
        d.dismiss();

        shadowOf(act).clickMenuItem(R.id.mnuViewRates);
        // Reopening keeps the Target choice made before the dialog was dismissed.
        assertTrue(((android.widget.RadioButton) dialog().findViewById(com.obvizo.cylib.R.id.rdoTarget)).isChecked());
    }

    /** The shown line that names code, as "1 X = rate Y". */
    private static String line(ListView lv, String code) {
        // Joins each row's base name, rate and target name, and returns the first line that
        // contains the code, or null if no line does.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            String s = ((TextView) row.findViewById(com.obvizo.cylib.R.id.viewrate_cyNameBase)).getText() + " "
                    + ((TextView) row.findViewById(com.obvizo.cylib.R.id.viewrate_cyRate)).getText() + " "
                    + ((TextView) row.findViewById(com.obvizo.cylib.R.id.viewrate_cyNameTarget)).getText();
            if (s.contains(code)) return s;
        }
        return null;
    }

    @Test
    public void baseChangeRecomputesCrossRatesWithoutNetwork() throws Exception {
        start();
        // The network goes off after start, so the base change below must work from stored rates.
        network(false);
        act.findViewById(R.id.imgCyFlag1).performClick();
        ListView lv = dialog().findViewById(com.obvizo.cylib.R.id.lvMain);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if ("JPY".equals(((Currency) lv.getAdapter().getItem(i)).mCyName)) {
                shadowOf(lv).performItemClick(i);
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JPY", text(R.id.txtCyName1));
        // With JPY as base, each rate is divided by JPY's: EUR becomes 0.92 / 151.5, about
        // 0.00607, and USD becomes 1 / 151.5, about 0.0066.
        assertEquals(SERVER_EUR / SERVER_JPY, mgr().getTargetCurrencyRate("EUR"), 1e-12);
        assertEquals(1 / SERVER_JPY, mgr().getTargetCurrencyRate("USD"), 1e-12);
        assertEquals(money(100 * SERVER_EUR / SERVER_JPY), text(R.id.txtCyValue2));
    }

    @Test
    public void unknownCurrencyFailedFetchAndRestart() throws Exception {
        start();
        // unknown currency: no rate, no base change to it, the server refuses it
        assertEquals(0.0, mgr().getTargetCurrencyRate("XYZ"), 0);
        mgr().changeBaseCurrencyOffline("XYZ");
        assertEquals(1.0, mgr().getTargetCurrencyRate("USD"), 0);
        // Built directly with the activity as its context; fetchCyDataAll returns 0 for the
        // unknown code and 24 for EUR.
        CurrencyFetcher fetcher = new CurrencyFetcher("http://unused.example", "/data/currency/txml");
        fetcher.setCurrentContext(act);
        assertEquals(0, fetcher.fetchCyDataAll("XYZ"));
        assertEquals(24, fetcher.fetchCyDataAll("EUR"));

        // a failed fetch leaves the old rates and time
        shadowOf(act).clickMenuItem(R.id.mnuSetRates);
        // An unlocked rate of 2 and a GBP favourite are set in memory before the update that
        // fails.
        setRate("2", false);
        mgr().getCurrencyByName("GBP").m_bFavorite = true;
        String time = text(R.id.txtUpdateTime);
        RatesServer.setRatesFail(true);
        // The failed update leaves rate 2 (value 200) and the old update time.
        update(false);
        assertEquals(money(200), text(R.id.txtCyValue2));
        assertEquals(time, text(R.id.txtUpdateTime));

        // rates, favourites, locks and the update time survive a restart
        mgr().addLockPair("USD", "JPY");
        long updated = mgr().getBaseUpdateTime().getTime();
        ctrl.pause().stop().destroy();
        ctrl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        act = ctrl.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The new activity's manager restores the rate, the favourite, the lock and the update
        // time from what was stored.
        assertEquals(2.0, mgr().getTargetCurrencyRate("EUR"), 0);
        assertTrue(mgr().getCurrencyByName("GBP").m_bFavorite);
        assertTrue(mgr().getCurrencyByName("JPY").m_bLockUpdate);
        assertEquals(updated, mgr().getBaseUpdateTime().getTime());
        assertEquals(time, text(R.id.txtUpdateTime));
    }
}
