/*
 * Robolectric tests of the vendor events fetched from the RatesServer. eventsFetchedShownAndKept
 * triggers an update from the menu, polls until the VendorMgr holds events, reads the titles and
 * descriptions through the list adapter, and moves between fragments with the menu and back
 * presses. It then rebuilds the activity with event fetching failing and no networks, expecting
 * the same list. failedOrMalformedFetchKeepsList drives VendorMgr directly: a failing fetch and
 * two malformed documents from a local HttpServer, reached by swapping the rates.site property,
 * must all leave the two events in place. The events-fail flag lives in RatesServer across tests,
 * so it is reset after each one.
 */
package com.obvizo.currency.realcurrencycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.cylib.vendors.VendorMgr;
import com.obvizo.stubs.RatesServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class VendorTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RatesServer.startFromSetting();
    }

    @After
    public void serveEvents() {
        // Resets the failure flag after every test, so a test that sets it and then fails does not
        // break the next one.
        RatesServer.setEventsFail(false);
    }

    /**
     * Clicks Update, then polls up to 200 × 50 ms, about 10 s, idling the looper each round so
     * posted results land. It returns even if no events arrived, leaving the caller's asserts to
     * catch that.
     */
    private static RealCurrencyCalcActivity updated(ActivityController<RealCurrencyCalcActivity> ctl) throws Exception {
        RealCurrencyCalcActivity activity = ctl.get();
        shadowOf(activity).clickMenuItem(R.id.mnuUpdate);
        // The loop ends on the first non-empty list, and the final idle runs what the last round
        // posted.
        for (int i = 0; i < 200 && activity.m_vendorMgr.getEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String shownTitles(RealCurrencyCalcActivity activity) {
        // Shows the vendor fragment, then builds each list row through the adapter with no view to
        // reuse. Each row yields "title: description" followed by a newline.
        activity.showVendorEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.m_vendorFragment.isVisible());
        ListView list = activity.m_vendorFragment.getView().findViewById(com.obvizo.cylib.R.id.lvVendorEvent);
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            sb.append(((TextView) row.findViewById(com.obvizo.cylib.R.id.txtVendorTitle)).getText()).append(": ")
                    .append(((TextView) row.findViewById(com.obvizo.cylib.R.id.txtVendorDesc)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** Update fetches the events; the screen shows them; back; after a restart offline they stay. */
    @Test
    public void eventsFetchedShownAndKept() throws Exception {
        ActivityController<RealCurrencyCalcActivity> ctl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        RealCurrencyCalcActivity activity = updated(ctl);
        String expected = "Winter sale: 10% off at partner shops until the end of the month\n"
                + "Airport exchange: No commission at the airport counter on weekends\n";
        assertEquals(expected, shownTitles(activity));
        // The expense screen opens from the vendor screen as well.
        shadowOf(activity).clickMenuItem(R.id.mnuTrackExpense);    // expense screen from here shows too
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.m_expenseFragment.isVisible());

        // One press leaves the expense screen and the second leaves the vendor screen, back to the
        // calculator.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.m_calcFragment.isVisible());

        ctl.pause().stop().destroy();
        // With fetches failing and every network removed, the new activity can only show events
        // kept from the earlier fetch.
        RatesServer.setEventsFail(true);
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, shownTitles(activity));
    }

    /** A fetch that fails (HTTP 500) or reads a malformed document keeps the list it had. */
    @Test
    public void failedOrMalformedFetchKeepsList() throws Exception {
        // Built without setup(); the manager is driven directly, and each size assert right after
        // a call relies on the fetch having finished.
        VendorMgr mgr = Robolectric.buildActivity(RealCurrencyCalcActivity.class).get().m_vendorMgr;
        mgr.fetchVendorEvents();
        assertEquals(2, mgr.getEvents().size());

        RatesServer.setEventsFail(true);
        mgr.fetchVendorEvents();
        assertEquals(2, mgr.getEvents().size());

        // Kept so the finally block can point the app back at the RatesServer.
        String site = System.getProperty("rates.site");
        // One entry lacks a title, and one document is cut off mid-string.
        String[] docs = {"[{\"desc\":\"no title\"}]", "[{\"title\":\"cut"};
        // Port 0 lets the system pick a free port, read back below.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array, so the handler lambda can advance the counter.
        final int[] n = {0};
        bad.createContext("/", ex -> {
            // Each request gets the next document in order.
            byte[] body = docs[n[0]++].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        try {
            System.setProperty("rates.site", "http://127.0.0.1:" + bad.getAddress().getPort());
            for (int i = 0; i < docs.length; i++) {
                mgr.fetchVendorEvents();
                assertEquals(2, mgr.getEvents().size());
            }
            // Both documents were actually requested.
            assertEquals(docs.length, n[0]);
        } finally {
            System.setProperty("rates.site", site);
            bad.stop(0);
        }
        // The kept list still has its first event unchanged.
        assertEquals("Winter sale", mgr.getEvents().get(0).getTitle());
    }
}
