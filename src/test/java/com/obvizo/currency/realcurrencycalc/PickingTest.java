/*
 * Robolectric tests that drive the calculator activity through its views and menu, checking how
 * choosing a row's currency, the select and favourites dialogs, the swap key, drag and drop
 * between rows and a long press on a value change the rows and the stored data. Each test gets a
 * fresh activity from start(), and the rates server is started once for the class before any
 * activity is built. Helpers click a view, drain the main looper, then read back the row text
 * views, the latest dialog or the fragment's currency manager. Values are checked against
 * expected(), which recomputes a typed base of 100 from the rate of whatever code a row shows.
 */
package com.obvizo.currency.realcurrencycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvizo.cylib.currency.Currency;
import com.obvizo.stubs.RatesServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pick a row's currency, favourites, swap rows, copy a value. */
@RunWith(RobolectricTestRunner.class)
public class PickingTest {
    /**
     * Row name views in screen order; rowNames() reads them in this order, so its array index is
     * the row number that expected() takes.
     */
    private static final int[] NAMES = {R.id.txtCyName1, R.id.txtCyName2, R.id.txtCyName3, R.id.txtCyName4};
    /**
     * Kept so a test can pause, stop and destroy the activity and then call start() again to check
     * what a restart keeps.
     */
    private ActivityController<RealCurrencyCalcActivity> ctrl;
    private RealCurrencyCalcActivity act;

    @BeforeClass
    public static void server() throws Exception {
        RatesServer.startFromSetting();
    }

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and clickable.
        ctrl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        act = ctrl.get();
        // Drains work posted during startup so the rows show their first state before a test reads
        // them.
        idle();
    }

    private static void idle() {
        // With the paused looper, posted work runs only when idled, so every helper that clicks
        // calls this before views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private String[] rowNames() {
        String[] n = new String[4];
        for (int i = 0; i < 4; i++) n[i] = text(NAMES[i]);
        return n;
    }

    private void typeBase100() {
        // Clicks 1, 0, 0 in that order to give 100 on the base row; expected() assumes exactly
        // this base.
        for (int id : new int[]{R.id.btn1, R.id.btn0, R.id.btn0}) act.findViewById(id).performClick();
        idle();
    }

    /** The value row `row` must show for a base of 100. */
    private String expected(int row) {
        // The code comes from the row's current text, so the rate follows any pick or swap made
        // earlier; a row showing a currency at rate 0.92 expects the text of 92.0.
        double rate = act.m_calcFragment.getCyData().getTargetCurrencyRate(rowNames()[row]);
        // Uses the activity's own pattern so grouping and decimals match what the value view
        // shows.
        return new DecimalFormat(act.getCurDecimalFormatString()).format(100 * rate);
    }

    private Dialog latest() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at the point a dialog was expected instead of with a null dereference later.
        assertNotNull(d);
        return d;
    }

    private static List<String> codes(ListAdapter a) {
        List<String> l = new ArrayList<>();
        // Collects the adapter's codes in list order, so a test can find a position by code with
        // indexOf and compare whole lists.
        for (int i = 0; i < a.getCount(); i++) l.add(((Currency) a.getItem(i)).mCyName);
        return l;
    }

    private List<String> favourites() {
        List<String> l = new ArrayList<>();
        // The list every favourites check in this class compares against, in the order the manager
        // returns it.
        for (Currency c : act.m_calcFragment.getCyData().getCurrencyList(false, true)) l.add(c.mCyName);
        return l;
    }

    private ListView openSelect(int flagId) {
        act.findViewById(flagId).performClick();
        idle();
        // The list view belongs to the dialog's layout from the currency library, so it is looked
        // up in the dialog, not the activity.
        return latest().findViewById(com.obvizo.cylib.R.id.lvMain);
    }

    private void search(Dialog d, String s) {
        ((EditText) d.findViewById(com.obvizo.cylib.R.id.inputSearch)).setText(s);
        idle();
    }

    @Test
    public void tappingARowFlagPicksItsCurrency() {
        // A base is typed first so the picked row has a value to recompute.
        typeBase100();
        ListView lv = openSelect(R.id.imgCyFlag2);
        assertTrue(latest().isShowing());

        // The position is looked up by code so the test does not depend on the list's order.
        shadowOf(lv).performItemClick(codes(lv.getAdapter()).indexOf("GBP"));
        idle();

        // Picking an item closes the dialog, and row 2 shows both the new code and a value
        // recomputed at row index 1.
        assertFalse(latest().isShowing());
        assertEquals("GBP", text(R.id.txtCyName2));
        assertEquals(expected(1), text(R.id.txtCyValue2));
    }

    @Test
    public void selectDialogFiltersMarksFavouritesAndKeepsItsTab() {
        ListView lv = openSelect(R.id.imgCyFlag2);
        Dialog d = latest();
        search(d, "yen");
        // Searching by the word "yen" leaves only JPY, so the filter matches more than the code
        // text.
        assertEquals(Arrays.asList("JPY"), codes(lv.getAdapter()));
        search(d, "");
        List<String> all = codes(lv.getAdapter());
        // An empty search restores the full list; more than ten entries shows the filter was
        // cleared.
        assertTrue(all.size() > 10);

        // A long press marks THB and leaves the dialog open.
        int pos = all.indexOf("THB");
        // Calls the listener directly with a null view, so marking works from the position alone.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, 0);
        assertTrue(d.isShowing());
        assertEquals(Arrays.asList("THB"), favourites());

        ((RadioButton) d.findViewById(com.obvizo.cylib.R.id.radioFavorite)).performClick();
        // The Favourites tab lists only the one marked currency.
        assertEquals(Arrays.asList("THB"), codes(lv.getAdapter()));
        d.dismiss();
        idle();

        // Reopens on the Favourites tab; the All tab lists the favourite first.
        lv = openSelect(R.id.imgCyFlag3);
        d = latest();
        assertTrue(((RadioButton) d.findViewById(com.obvizo.cylib.R.id.radioFavorite)).isChecked());
        assertEquals(Arrays.asList("THB"), codes(lv.getAdapter()));
        ((RadioButton) d.findViewById(com.obvizo.cylib.R.id.radioListAll)).performClick();
        List<String> again = codes(lv.getAdapter());
        // The All tab has the same size as before, with THB moved to the front rather than listed
        // twice.
        assertEquals(all.size(), again.size());
        assertEquals("THB", again.get(0));
    }

    private Dialog openFavourites() {
        shadowOf(act).clickMenuItem(R.id.mnuFavorite);
        idle();
        return latest();
    }

    /**
     * Filters the favourites list down to the code and clicks its first row, relying on the search
     * leaving the wanted code first.
     */
    private void tick(Dialog d, String code) {
        search(d, code);
        ListView lv = d.findViewById(com.obvizo.cylib.R.id.lvFavorite);
        ListAdapter a = lv.getAdapter();
        // A real row view is built from the adapter because performItemClick passes it to the
        // click listener.
        lv.performItemClick(a.getView(0, null, lv), 0, a.getItemId(0));
        idle();
    }

    @Test
    public void favouritesDialogConfirmKeepsAndCancelRestores() {
        Dialog d = openFavourites();
        tick(d, "EUR");
        tick(d, "JPY");
        d.findViewById(com.obvizo.cylib.R.id.btnConfirmFavorite).performClick();
        idle();
        assertFalse(d.isShowing());
        // Two ticks then Confirm keep both, in the order EUR then JPY.
        assertEquals(Arrays.asList("EUR", "JPY"), favourites());

        // Kept across a restart.
        ctrl.pause().stop().destroy();
        start();
        assertEquals(Arrays.asList("EUR", "JPY"), favourites());

        // Clear, then Cancel: the state the dialog opened with comes back.
        d = openFavourites();
        d.findViewById(com.obvizo.cylib.R.id.btnClearFavorite).performClick();
        // Clear empties the manager's favourites at once, before Confirm or Cancel is chosen.
        assertTrue(favourites().isEmpty());
        d.findViewById(com.obvizo.cylib.R.id.btnCancelFavorite).performClick();
        idle();
        assertFalse(d.isShowing());
        // Cancel brings back the two favourites the dialog opened with, undoing the clear.
        assertEquals(Arrays.asList("EUR", "JPY"), favourites());
    }

    /** Sends a drag event to the window, as the system does, at the centre of `over`. */
    private boolean drag(int action, View over, ClipData data) {
        int[] xy = new int[2];
        // Window coordinates of the view plus half its size give its centre, where the decor view
        // routes the event.
        over.getLocationInWindow(xy);
        DragEventBuilder b = DragEventBuilder.newBuilder().setAction(action)
                .setX(xy[0] + over.getWidth() / 2f).setY(xy[1] + over.getHeight() / 2f)
                .setClipDescription(data.getDescription()).setResult(true);
        // Only the drop carries the clip data; the other actions carry just its description.
        if (action == DragEvent.ACTION_DROP) b.setClipData(data);
        // True when some view under the point handled the event.
        return act.getWindow().getDecorView().dispatchDragEvent(b.build());
    }

    private int backgroundRes(View v) {
        // The resource the background was inflated from, which tells the focus and normal row
        // backgrounds apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void swapKeyAndDragAndDropSwapRows() {
        typeBase100();
        act.findViewById(R.id.btnSwap).performClick();
        idle();
        // The swap key exchanges the first two rows, so USD, EUR becomes EUR, USD, and row 2's
        // value is recomputed for USD.
        assertEquals(Arrays.asList("EUR", "USD", "JPY", "GBP"), Arrays.asList(rowNames()));
        assertEquals(expected(1), text(R.id.txtCyValue2));

        // Long press row 3's flag, drag it over row 1 and drop it there.
        act.setRowCountNumber(4);
        idle();
        assertTrue(act.findViewById(R.id.imgCyFlag3).performLongClick());
        // The long press starts a drag; the shadow window manager records its clip data, which the
        // later events reuse.
        ClipData data = ShadowWindowManagerGlobal.getLastDragClipData();
        assertNotNull(data);
        View row0 = act.findViewById(R.id.tcRow0);
        // The started event must be accepted, since a view that refuses it gets no further events
        // of that drag.
        assertTrue(drag(DragEvent.ACTION_DRAG_STARTED, row0, data));
        drag(DragEvent.ACTION_DRAG_LOCATION, row0, data);
        // Hovering over row 0 switches it to the focus background.
        assertEquals(com.obvizo.cylib.R.drawable.tc_focus_row, backgroundRes(row0));
        assertTrue(drag(DragEvent.ACTION_DROP, row0, data));
        // The ended event is sent so the hovered row can restore its normal background.
        drag(DragEvent.ACTION_DRAG_ENDED, row0, data);
        idle();

        // Rows 0 and 2 are exchanged: EUR, USD, JPY, GBP becomes JPY, USD, EUR, GBP, making JPY
        // the base.
        assertEquals(Arrays.asList("JPY", "USD", "EUR", "GBP"), Arrays.asList(rowNames()));
        assertEquals(com.obvizo.cylib.R.drawable.border_bg, backgroundRes(row0));
        // Row 3 now shows EUR, and its value is recomputed against the new JPY base.
        assertEquals(expected(2), text(R.id.txtCyValue3));
    }

    @Test
    public void longPressOnAValueCopiesIt() {
        typeBase100();
        String value = text(R.id.txtCyValue2);
        assertTrue(act.findViewById(R.id.txtCyValue2).performLongClick());
        idle();

        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds exactly the text the row showed.
        assertEquals(value, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast starts with the copied value followed by a space.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(value + " "));
    }
}
