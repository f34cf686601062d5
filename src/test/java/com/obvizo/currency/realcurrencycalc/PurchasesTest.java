/*
 * Robolectric tests of the ad-removal purchase path in the calculator activity: billing setup at
 * start, a purchase the store refuses or charges, a saved purchase read on the next start, the
 * dialog shown when billing never started, the About dialog, and the checks
 * verifyDeveloperPayloadString makes. Some tests put PayingHelper or an unset-up IabHelper into
 * the activity's m_iabHelper after setup, so later purchase calls go through the replacement.
 * Results are read from activity fields, the saved purchase preference, the children of the ad
 * layout and log lines captured by ShadowLog. The rates server is started once for the class.
 */
package com.obvizo.currency.realcurrencycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obvizo.crypto.TMSCipher;
import com.obvizo.iabutil.IabHelper;
import com.obvizo.iabutil.IabResult;
import com.obvizo.iabutil.Purchase;
import com.obvizo.stubs.RatesServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    @BeforeClass
    public static void server() throws Exception {
        RatesServer.startFromSetting();
    }

    /** A store that charges: the purchase flow succeeds and returns the payload it was given. Test code only. */
    static class PayingHelper extends IabHelper {
        PayingHelper(Context ctx) {
            super(ctx, "");
        }

        @Override
        public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
            try {
                JSONObject json = new JSONObject().put("productId", sku).put("purchaseState", 0).put("developerPayload", extraData);
                listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Purchase successful."), new Purchase(json.toString()));
            } catch (Exception e) {
                // The override declares no checked exception, so a JSON or purchase error is
                // rethrown unchecked and fails the test.
                throw new RuntimeException(e);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The banner stand-in inside the ad layout, or null once it was removed. */
    private static AdView banner(Activity activity) {
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        // Returns the first AdView child; null means the banner was taken out of the layout, not
        // just hidden.
        for (int i = 0; i < adLayout.getChildCount(); i++) {
            if (adLayout.getChildAt(i) instanceof AdView) return (AdView) adLayout.getChildAt(i);
        }
        return null;
    }

    private static boolean logged(String tag, String start) {
        // True when any message captured under the tag starts with the given text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Test
    public void startRunsBillingUnpaidBannerFollowsNetwork() {
        ActivityController<RealCurrencyCalcActivity> controller = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        RealCurrencyCalcActivity activity = controller.get();
        idle();

        // At start the billing helper finishes setup and the inventory query reports no purchase,
        // so ads stay and the banner shows.
        assertTrue(activity.m_iabHelper.getSetupDone());
        assertTrue(logged(RealCurrencyCalcActivity.TAG, "User is NOT PREMIUM"));
        assertFalse(activity.m_bAdsRemoved);
        assertEquals(View.VISIBLE, banner(activity).getVisibility());

        // With every network cleared, a pause and resume is enough to hide the banner, so its
        // visibility is rechecked on resume.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, banner(activity).getVisibility());
    }

    @Test
    public void removeAdsPurchaseFlowEndsUnpaid() {
        RealCurrencyCalcActivity activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        idle();

        shadowOf(activity).clickMenuItem(R.id.mnuRemoveAds);
        idle();

        // The store in the test environment refuses the purchase: the error is logged, nothing is
        // saved, ads stay and no dialog opens.
        assertTrue(logged(RealCurrencyCalcActivity.TAG, "**** TCActivity Error : Error purchasing"));
        assertFalse(activity.m_bAdsRemoved);
        assertFalse(activity.loadPurchaseFromPref());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidPurchaseWithTheAppsPayloadRemovesAdsAndIsTracked() {
        RealCurrencyCalcActivity activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        idle();
        // Replaced after setup, and startRemoveAds is then called directly rather than through the
        // menu.
        activity.m_iabHelper = new PayingHelper(activity);

        activity.startRemoveAds();
        idle();

        // The payload handed back passes verification, so the purchase is saved, the banner is
        // removed from its layout and an event is logged under the FA tag.
        assertTrue(activity.m_bAdsRemoved);
        assertTrue(activity.loadPurchaseFromPref());
        assertNull(banner(activity));
        assertTrue(logged("FA", "Logging event: TC_IAB, action=IAB Purchased"));
    }

    @Test
    public void savedPurchaseRemovesBannerOnNextStart() {
        RealCurrencyCalcActivity first = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        idle();
        // Saves the purchase flag the way a completed purchase would, before a second activity is
        // built.
        first.savePurchasedToPref();

        RealCurrencyCalcActivity next = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        idle();
        // On the next start the saved flag removes ads before any billing helper is made, so the
        // field stays null and no banner is added.
        assertTrue(next.m_bAdsRemoved);
        assertNull(next.m_iabHelper);
        assertNull(banner(next));
    }

    @Test
    public void noGoogleServiceDialogAndAbout() {
        RealCurrencyCalcActivity activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        idle();

        // billing not set up (no Google services): Remove Ads explains instead of buying
        activity.m_iabHelper = new IabHelper(activity, "");
        shadowOf(activity).clickMenuItem(R.id.mnuRemoveAds);
        idle();
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.obvizo.cylib.R.string.dlg_nogservice_msg),
                ((TextView) dlg.findViewById(com.obvizo.cylib.R.id.nogservice_text)).getText().toString());
        // The dialog is closed first so the next latest dialog is the About box.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        shadowOf(activity).clickMenuItem(R.id.mnuAbout);
        idle();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.8.3", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        // The policy link starts a VIEW intent for the policy page rather than opening it in the
        // app.
        about.findViewById(R.id.txtPrivacyPolicyLink).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.vendor.example/privacy/travelcalculator/privacy_policy.html", intent.getDataString());
    }

    @Test
    public void payloadRules() {
        RealCurrencyCalcActivity activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        String plain = "{\"Purchased\":true,\"PurchaseDate\":\"2026-12-17\"}";
        String encoded = TMSCipher.tmsEncode(plain);

        // round trip
        assertEquals(plain, TMSCipher.tmsDecode(encoded));
        // A payload encoded with TMSCipher decodes back to the same text and is accepted.
        assertTrue(activity.verifyDeveloperPayloadString(encoded));

        // corrupt or foreign text
        char[] tampered = encoded.toCharArray();
        // Flips one character to a letter different from the one it held, so the text is changed
        // for sure and fails to decode.
        tampered[8] = tampered[8] == 'A' ? 'B' : 'A';
        assertNull(TMSCipher.tmsDecode(new String(tampered)));
        assertFalse(activity.verifyDeveloperPayloadString(new String(tampered)));
        // Text that was never encoded is rejected even though its JSON is valid.
        assertFalse(activity.verifyDeveloperPayloadString(plain));

        // missing or false flag, text that is not JSON
        assertFalse(activity.verifyDeveloperPayloadString(TMSCipher.tmsEncode("{\"PurchaseDate\":\"2026-12-17\"}")));
        assertFalse(activity.verifyDeveloperPayloadString(TMSCipher.tmsEncode("{\"Purchased\":false}")));
        assertFalse(activity.verifyDeveloperPayloadString(TMSCipher.tmsEncode("Purchased")));
    }
}
