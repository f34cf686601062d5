/*
 * Hosts the currency calculator screen and switches between the calculator, expense tracking and
 * vendor event screens, which all sit in one frame container. Menu choices and dialog callbacks
 * are mostly forwarded to the calculator fragment, which holds the rows, rates and display
 * settings. An ad-removal purchase runs through an in-app billing helper: inventory queries and
 * purchase results are checked against an encoded JSON developer payload and then recorded as a
 * boolean in SharedPreferences. That stored flag decides, on each resume, whether the calculator
 * fragment shows ads. Expense and vendor data are loaded from file in onResume and saved in
 * onPause.
 */
package com.obvizo.currency.realcurrencycalc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvizo.Intfs.IDateProvider;
import com.obvizo.common.AppKey;
import com.obvizo.common.TmsGlobals;
import com.obvizo.crypto.TMSCipher;
import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcMainBinding;
import com.obvizo.currency.realcurrencycalc.dialog.DialogAbout;
import com.obvizo.cylib.PercentOffs;
import com.obvizo.cylib.ads.AdsUtil;
import com.obvizo.cylib.currency.CurrencyFetcher;
import com.obvizo.cylib.currency.CyActivity;
import com.obvizo.cylib.cydialog.DialogCyFavorite;
import com.obvizo.cylib.cydialog.DialogCySelect;
import com.obvizo.cylib.cydialog.DialogCyViewRate;
import com.obvizo.cylib.cydialog.DialogSetDecimalPlaces;
import com.obvizo.cylib.expense.ExpenseData;
import com.obvizo.cylib.utildialog.DialogAutoApply;
import com.obvizo.cylib.utildialog.DialogButtonStyle;
import com.obvizo.cylib.utildialog.DialogSetPercent;
import com.obvizo.cylib.utildialog.DialogSetRates;
import com.obvizo.cylib.utildialog.DialogSettings;
import com.obvizo.cylib.utils.CySelectType;
import com.obvizo.cylib.utils.TrackUtil;
import com.obvizo.cylib.vendors.VendorMgr;
import com.obvizo.fragments.TrackExpenseFragment;
import com.obvizo.fragments.VendorEventFragment;
import com.obvizo.iabutil.DialogNoGoogleService;
import com.obvizo.iabutil.IabBroadcastReceiver;
import com.obvizo.iabutil.IabHelper;
import com.obvizo.iabutil.IabResult;
import com.obvizo.iabutil.Inventory;
import com.obvizo.iabutil.Purchase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Activity that owns the three screen fragments and the billing helper; it shares one VendorMgr
 * and one ExpenseData instance between fragments so edits made on one screen are seen by the
 * other.
 */
public class RealCurrencyCalcActivity extends CyActivity implements IabBroadcastReceiver.IabBroadcastListener {

    public static final String TAG = "TCActivity";
    public static final String CURRENCY_APP_SETTING = "CyAppSetting";
    /**
     * Row count limit: it is passed to the settings dialog as the row limit and bounds the row ids
     * accepted by showAutoApplyDialog.
     */
    public static final int MAX_ROW_NUM = 4;

    public static final String SHOWAUTOAPPLY_ACTION_STR = "ShowAutoApply";

    static final String PURCHASED_ACTION_STR = "IAB Purchased";
    static final String PURCHASED_QUERY_OK_STR = "IAB Purchased Query OK";

    RealCurrencyCalcActivity m_activity;

    MenuItem m_mnuRemoveAds;
    MenuItem m_mnuVendorEvent;

    TravelCalcFragment m_calcFragment;
    TrackExpenseFragment m_expenseFragment;
    VendorEventFragment m_vendorFragment;
    /**
     * Built when the field is initialized, with this activity passed in, and handed to both the
     * calculator and vendor fragments in onCreate, so both work on the same vendor state.
     */
    VendorMgr m_vendorMgr = new VendorMgr(this);

    /**
     * Set in onCreate to the expense fragment's own ExpenseData object and passed to the
     * calculator fragment, so expenses recorded from the calculator land in the same data the
     * expense screen saves and loads.
     */
    ExpenseData m_expenseDataWorking; // working data.

    TravelcalcMainBinding m_binding;

    IabBroadcastReceiver m_iabBroadcastReceiver;
    IabHelper m_iabHelper;

    // date format used to compute value for IAB payload
    SimpleDateFormat m_iabDfSimple = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Current ad-removal state: reloaded from preferences in onResume and set by the inventory and
     * purchase listeners; every path that changes it pushes it to the calculator fragment.
     */
    boolean m_bAdsRemoved = false;

    private FirebaseAnalytics mFirebaseAnalytics;

    // SKUs for our products: the premium upgrade (non-consumable)
    static final String SKU_REMOVEADS = "travelcalc.removeads";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10005;

    /**
     * JSON keys of the developer payload map; only the Purchased entry is read back when a payload
     * is verified.
     */
    static final String PAYLOAD_PURCHASED = "Purchased";
    static final String PAYLOAD_PURCHASE_DATE = "PurchaseDate";
    static final String PAYLOAD_PURCHASE_DEVICE = "PurchaseDevice";

    /**
     * Preference key in the CyAppSetting file; once written as true it makes onCreate skip billing
     * setup on later launches.
     */
    static final String PURCHASED_KEY = "purchased";

    static final String TC_IAB_ACTION = "TC_IAB";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called when the activity is starting. This is where most initialization should go, but there are
     * additional methods we need to override to ensure a smooth user interfact, including onResume, onPause,
     * onStop, and onDestroy.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_activity = this;

        m_appName = "TravelCalc-V1.8.3N57";

        try {
            // load the AsyncTask class; a failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        // start Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // start ads.
        MobileAds.initialize(this,
                initializationStatus -> {
                    // Logs the initialization state of each ad adapter once Mobile Ads finishes;
                    // the callback has no other effect.
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
                        Log.i("obvizo", "Ads initialization state " + entry.getKey() + " status is " + entry.getValue().getInitializationState().toString());
                    }
                });

        // The shared request configuration is applied right after initialize is called, so it is
        // in place for ad requests made by the fragments.
        RequestConfiguration configuration = AdsUtil.fetchGlobalAdsConfig();
        MobileAds.setRequestConfiguration(configuration);

        // DataBindingUtil.setContentView , it is equivalent to:
        // -> Inflate the layout view  with setContentView
        // -> Bind the variables with findViewById
        m_binding = DataBindingUtil.setContentView(this, R.layout.travelcalc_main);

        // force Portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // prepare for purchase reality.
        if (!loadPurchaseFromPref()) {

            // Billing is only set up when no purchase is recorded in preferences, so m_iabHelper
            // stays null for users who already removed ads; the menu handler and onDestroy both
            // allow for that null.
            String base64EncodedPublicKey = AppKey.TravelCalc.key();
            m_iabHelper = new IabHelper(this, base64EncodedPublicKey);

            // enable debug logging
            m_iabHelper.enableDebugLogging(true);

            // Start setup. This is asynchronous and the specified listener will be called
            // once setup completes.
            Log.d(TAG, "Starting setup.");
            // Setup completes asynchronously; the inventory query can only start from inside this
            // callback, after setup has succeeded and the helper has not been disposed.
            m_iabHelper.startSetup(result -> {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (m_iabHelper == null) return;

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                // queryInventoryAsync throws when another async billing call is still running, in
                // which case the inventory check is skipped for this launch and only logged.
                try {
                    m_iabHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain(TAG, "Error querying inventory. Another async operation in progress.");
                }
            });
        }
        // The native cipher library is initialized with the application context before tmsConfirm
        // is called.
        TMSCipher.initNativeLib(getApplicationContext());
        TMSCipher.tmsConfirm();

        // Add the calculator block
        m_calcFragment = new TravelCalcFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only the calculator fragment is attached at creation; the expense and vendor fragments
        // are added on first use by showTrackExpense and showVendorEvent.
        transaction.add(R.id.frame_container, m_calcFragment);
        transaction.commit();

        // now create the held instances.
        m_expenseFragment = new TrackExpenseFragment();
        // Both fragments are created now, even though they are not attached yet, so onResume and
        // onPause can reach the expense data and the vendor fragment can be given the shared
        // manager.
        m_vendorFragment = new VendorEventFragment();

        // Both fragments receive the same VendorMgr, which this activity loads and saves around
        // the lifecycle.
        m_calcFragment.setVendorMgr(m_vendorMgr);
        m_vendorFragment.setVendorMgr(m_vendorMgr);

        // The expense fragment's data object is shared, not copied, with the calculator fragment.
        m_expenseDataWorking = m_expenseFragment.getExpData();
        m_calcFragment.setExpDataWorking(m_expenseDataWorking); // connects m_expenseFragment and m_calcFragment.
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();


        // getMetrics reports the usable display area while getRealMetrics includes system
        // decoration areas; both are only logged, together with the device type.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getWindowManager().getDefaultDisplay().getRealMetrics(real);
        Log.i("metrics", metrics.toString());
        Log.i("metrics", real.toString());
        Log.i("metrics", TmsGlobals.getDeviceType(this));

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // don't write anything to instance anymore.
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The purchase flag is read from preferences on every resume, so a purchase saved by
        // confirmPurchased reaches the calculator fragment on the next resume, as well as at once
        // through updateAdsStatus.
        m_bAdsRemoved = loadPurchaseFromPref();

        m_calcFragment.setAdsRemoved(m_bAdsRemoved);
        m_calcFragment.updateAdsStatus(m_bAdsRemoved);

        // On the first resume the menu may not exist yet; updateRemoveAdsMenu then does nothing,
        // and onCreateOptionsMenu applies the same flag when the menu is built.
        updateRemoveAdsMenu();

        m_activity = this;
        // The context is set on the expense data before loadFromFile, which reads the data back
        // into the shared object.
        m_expenseFragment.getExpData().setContext(m_activity);
        m_expenseFragment.getExpData().loadFromFile();
        Log.i("expenseTrack", "m_expenseFragment.getExpData() when loadFromFile:" + m_expenseFragment.getExpData());
        m_vendorMgr.loadFromFile();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saving here pairs with the loads in onResume, so data edited while the activity was
        // visible is written whenever it leaves the foreground.
        m_expenseFragment.getExpData().saveToFile();
        m_vendorMgr.saveToFile();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (m_iabBroadcastReceiver != null) {
            unregisterReceiver(m_iabBroadcastReceiver);
        }

        Log.d(TAG, "Destroying helper.");
        // The helper is disposed and set to null; every billing callback checks for null first, so
        // results that arrive after destruction are dropped.
        if (m_iabHelper != null) {
            m_iabHelper.disposeWhenFinished();
            m_iabHelper = null;
        }
    }

    /**
     * Create the menu, displaying the appropriate options.
     *
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        // get the mnuRemoveAds MenuItem, hidden by default.
        MenuItem mnuItem = menu.findItem(R.id.mnuRemoveAds);
        // A found item is stored in a field so updateRemoveAdsMenu can hide it later; it starts
        // hidden here.
        if (mnuItem != null) {
            m_mnuRemoveAds = mnuItem;
            m_mnuRemoveAds.setVisible(false);
        }

        // get the mnuVendorEvent MenuItem, hidden by default.
        mnuItem = menu.findItem(R.id.mnuVendorEvent);
        if (mnuItem != null) {
            m_mnuVendorEvent = mnuItem;
            m_mnuVendorEvent.setVisible(false);
        }

        // Hides the item again when the purchase flag is already set when the menu is built.
        if (m_bAdsRemoved) {
            m_mnuRemoveAds.setVisible(false);
            Log.d(TAG, "onCreateOptionsMenu: m_mnuRemoveAds.setVisible false executed");
        }

        // Returning true makes the menu display.
        return true;
    }

    /**
     * Handle the pressing of a menu option.
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each choice either opens a screen or dialog or forwards to the calculator fragment; the
        // method returns true for every item, including unrecognized ones.
        switch (item.getItemId()) {
            case R.id.mnuAbout:

                DialogAbout dlgAbout = new DialogAbout();
                dlgAbout.show(getSupportFragmentManager(), this.getResources().getString(com.obvizo.cylib.R.string.menu_about_desc));

                break;

            case R.id.mnuTrackExpense:
                showTrackExpense();
                break;

            case R.id.mnuVendorEvent:
                showVendorEvent();
                break;

            case R.id.mnuUpdate: // then fetch from Internet to update
                // The update task is started only when a network is available; otherwise a long
                // toast built from two string resources is shown instead.
                if (CurrencyFetcher.isNetworkAvailable(this)) {
                    m_calcFragment.invokeUpdateTask();
                } else {
                    showNoNetworkDialog();
                }
                break;

            case R.id.mnuSetRates:
                showSetRatesDialog();
                break;

            case R.id.mnuSetPercent:
                showSetPercentDialog();
                break;

            case R.id.mnuViewRates:
                showViewRatesDialog();
                break;

            case R.id.mnuFavorite:
                showFavoriteDialog();
                break;

            case R.id.mnuSetPoints:
                showSetDecimalPlacesDialog();
                break;

            case R.id.mnuGeneralSettings:
                showGeneralSettingsDialog();
                break;

            case R.id.mnuRemoveAds:

                // A purchase can only start once billing setup has finished; if the helper was
                // never created because a purchase is already recorded, or setup failed or is
                // still running, the no-service dialog is shown.
                if (m_iabHelper != null && m_iabHelper.getSetupDone()) {
                    startRemoveAds();
                } else {
                    showNoGServiceDialog();
                }
                break;

            case R.id.mnuSetButtonStyle:
                showButtonStyleDialog();
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Hides the other two fragments and shows the expense fragment, adding it to the container on
     * first use; the transaction goes on the back stack so Back returns to the previous screen.
     */
    public void showTrackExpense() {

        FragmentManager fm = getSupportFragmentManager();

        final FragmentTransaction transaction = fm
                .beginTransaction();

        // isAdded decides between attaching the fragment now and only showing it again, so the
        // fragment is never added to the container twice.
        if (!m_expenseFragment.isAdded()) {
            transaction.hide(m_calcFragment);
            transaction.hide(m_vendorFragment);
            transaction.add(R.id.frame_container, m_expenseFragment);
            transaction.show(m_expenseFragment); // it may be marked hidden by the other screen's transaction
        } else {
            transaction.hide(m_calcFragment);
            transaction.hide(m_vendorFragment);
            transaction.show(m_expenseFragment);
        }

        // Each call pushes a back-stack entry, so opening this screen twice in a row needs two
        // Back presses to undo.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Mirror of showTrackExpense for the vendor event fragment, with the expense fragment hidden
     * in its place.
     */
    public void showVendorEvent() {

        FragmentManager fm = getSupportFragmentManager();

        final FragmentTransaction transaction = fm
                .beginTransaction();

        if (!m_vendorFragment.isAdded()) {
            transaction.hide(m_calcFragment);
            transaction.hide(m_expenseFragment);
            transaction.add(R.id.frame_container, m_vendorFragment);
            transaction.show(m_vendorFragment); // it may be marked hidden by the other screen's transaction
        } else {
            transaction.hide(m_calcFragment);
            transaction.hide(m_expenseFragment);
            transaction.show(m_vendorFragment);
        }

        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Opens the currency selection dialog with the calculator's currency data; unlike the dialogs
     * below it is shown directly, without runOnUiThread.
     */
    public void showSelectDialog() {
        DialogCySelect dlgSelect = new DialogCySelect();
        dlgSelect.setContext(getApplicationContext());
        dlgSelect.setCyData(m_calcFragment.getCyData());
        dlgSelect.show(getSupportFragmentManager(), this.getResources().getString(com.obvizo.cylib.R.string.dlg_cyselect_title));
    }

    public void showSetPercentDialog() {

        // Posting through runOnUiThread lets these show methods be called from a non-UI thread;
        // when already on the UI thread the dialog is shown at once.
        runOnUiThread(() -> {
            DialogSetPercent dlgSetPercent = new DialogSetPercent();
            dlgSetPercent.setContext(getApplicationContext());
            dlgSetPercent.show(getSupportFragmentManager(), "SetPercents");
        });
    }

    public void showSetRatesDialog() {

        runOnUiThread(() -> {
            DialogSetRates dlgSetRates = new DialogSetRates();
            dlgSetRates.setContext(getApplicationContext());
            dlgSetRates.setCyData(m_calcFragment.getCyData());
            dlgSetRates.show(getSupportFragmentManager(), "SetRates");
        });
    }

    public void showSetDecimalPlacesDialog() {

        runOnUiThread(() -> {
            DialogSetDecimalPlaces dlgSetDecimalPlaces = new DialogSetDecimalPlaces();
            dlgSetDecimalPlaces.setContext(getApplicationContext());
            dlgSetDecimalPlaces.show(getSupportFragmentManager(), "SetDecimalPlaces");
        });
    }

    public void showFavoriteDialog() {

        runOnUiThread(() -> {
            DialogCyFavorite dlgCyFavorite = new DialogCyFavorite();
            dlgCyFavorite.setContext(getApplicationContext());
            dlgCyFavorite.setCyData(m_calcFragment.getCyData());
            dlgCyFavorite.show(getSupportFragmentManager(), "Favorites");
        });
    }

    public void showViewRatesDialog() {

        runOnUiThread(() -> {
            DialogCyViewRate dlgCyViewRate = new DialogCyViewRate();
            dlgCyViewRate.setContext(getApplicationContext());
            dlgCyViewRate.setCyData(m_calcFragment.getCyData());
            dlgCyViewRate.show(getSupportFragmentManager(), "View Rates");
        });
    }

    public void showNoNetworkDialog() {
        runOnUiThread(() -> {
            String sNoNetwork = getResources().getString(com.obvizo.cylib.R.string.nonetwork_str1) + "\n"
                    + getResources().getString(com.obvizo.cylib.R.string.nonetwork_str2);
            Context ctx = getApplicationContext();
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(ctx, sNoNetwork, duration);
            toast.show();
        });
    }

    public void showGeneralSettingsDialog() {
        runOnUiThread(() -> {
            DialogSettings dlgGeneralSettings = new DialogSettings();
            dlgGeneralSettings.setContext(getApplicationContext());
            dlgGeneralSettings.setRowLimit(RealCurrencyCalcActivity.MAX_ROW_NUM);
            dlgGeneralSettings.show(getSupportFragmentManager(), "GeneralSettings");
        });
    }

    public void showAutoApplyDialog(int rowId) {
        // Only row ids 1 to MAX_ROW_NUM - 1 are accepted, so with the limit of 4 a rowId of 2
        // opens the dialog while 0 or 4 return without doing anything.
        if (rowId < 1 || rowId >= RealCurrencyCalcActivity.MAX_ROW_NUM || m_appSetting == null)
            return;

        // The row's auto-apply holder is stored on the activity before the dialog is shown; if the
        // setting has none for this row, no dialog opens.
        m_curActiveAAHolder = m_appSetting.getAutoApply(rowId);

        if (m_curActiveAAHolder == null)
            return;

        runOnUiThread(() -> {
            DialogAutoApply dlgAutoApply = new DialogAutoApply();
            dlgAutoApply.setContext(getApplicationContext());
            dlgAutoApply.show(getSupportFragmentManager(), "Auto Apply Setting");
        });
    }


    public void showNoGServiceDialog() {
        runOnUiThread(() -> {
            DialogNoGoogleService dlgNoGoogleService = new DialogNoGoogleService();
            dlgNoGoogleService.show(getSupportFragmentManager(), getResources().getString(com.obvizo.cylib.R.string.dlg_nogservice_title));
        });
    }

    public void showButtonStyleDialog() {
        runOnUiThread(() -> {
            DialogButtonStyle dlgButtonStyle = new DialogButtonStyle();
            dlgButtonStyle.show(getSupportFragmentManager(), this.getResources().getString(com.obvizo.cylib.R.string.dlg_buttonstyle_title));
        });
    }

    /**
     * Callback from the selection dialog; the chosen currency name is passed to the calculator
     * fragment unchanged.
     */
    public void onDialogSelectItem(String cyName) {
        Log.i("DebugSelect", "main activity select " + cyName);
        m_calcFragment.onDialogSelectItem(cyName);

    }

    /**
     * Rates changed in the dialog are applied by recomputing the calculator's values.
     */
    public void onDialogSetRatesReturn() {
        m_calcFragment.updateValues();

    }

    /**
     * return from DlgOffSetPercents dialog.
     *
     * @param offs new offset values.
     */
    public void onDialogSetPercentReturn(PercentOffs offs) {
        m_calcFragment.onDialogSetPercentReturn(offs);
    }

    public void onDialogSetTaxReturn(double taxRate) {
        // The tax rate is stored on the activity's own field and then forwarded, so both keep the
        // same value; the tip and tax-sign callbacks below follow the same pattern.
        m_taxRate = taxRate;
        m_calcFragment.onDialogSetTaxReturn(taxRate);

    }

    public void onDialogSetTipReturn(double tipRate) {
        m_tipRate = tipRate;
        m_calcFragment.onDialogSetTipReturn(tipRate);

    }

    public void onDialogSetTaxSignPlusReturn(boolean bTaxSignPlus) {
        m_bTaxSignPlus = bTaxSignPlus;
        m_calcFragment.onDialogSetTaxSignReturn(bTaxSignPlus);

    }

    public void onRowCountNumberChanged() {
        m_calcFragment.onRowCountNumberChanged();

    }

    public void onShowRateStateChanged() {
        // Reads the current show-rate state from the activity and passes it to the fragment.
        m_calcFragment.onShowRateStateChanged(getShowRateState());
    }

    public void onAutoApplyRtn() {
        m_calcFragment.updateValues();
    }

    /**
     * Row lookups and swaps below forward to the calculator fragment, which owns the row views and
     * currency names.
     */
    public int getRowIndexFromView(View view) {
        return m_calcFragment.getRowIndexFromView(view);

    }

    public String getCyNameByRowIndex(int rowId) {
        return m_calcFragment.getCyNameByRowIndex(rowId);

    }

    public int getRowIndexByRowViewId(int viewId) {
        return m_calcFragment.getRowIndexByRowViewId(viewId);
    }

    public void swapCyName(int rowIndexFrom, int rowIndexTo) {
        m_calcFragment.swapCyName(rowIndexFrom, rowIndexTo);
    }

    public CySelectType getCySelectListType() {
        return m_calcFragment.getCySelectListType();
    }

    public String getCurrentSelectCyName() {
        return m_calcFragment.getCurrentSelectCyName();
    }

    public void setCySelectListType(CySelectType listType) {
        m_calcFragment.setCySelectListType(listType);
    }

    public int getDecimalPlaces() {
        return m_calcFragment.getDecimalPlaces();
    }

    public void setDecimalPlaces(int dPlaces) {
        m_calcFragment.setDecimalPlaces(dPlaces);
    }

    public Button getTaxButton() {
        return m_calcFragment.getTaxButton();
    }

    public String getCurrentCyBaseName() {
        return m_calcFragment.getCurrentCyBaseName();
    }

    /**
     * get the current decimal format string.
     *
     * @return the current decimal format string.
     */

    public String getCurDecimalFormatString() {
        return m_calcFragment.getCurDecimalFormatString();
    }

    /**
     * set the Text for sales tip button.
     *
     * @param btnStr button text
     */
    public void onSetTipText(String btnStr) {
        m_calcFragment.onSetTipText(btnStr);
    }

    /**
     * use the array index for the ButtonStyle attributes.
     *
     * @param indx array index
     */
    public void onSetButtonStyleIndex(int indx) {
        m_calcFragment.onSetButtonStyleIndex(indx);
    }

    /**
     * update Track Expense state
     */
    public void onSetTrackExpenseState() {
        // The track-expense state is read from the activity and pushed into the calculator
        // fragment.
        m_calcFragment.setTrackExpenseState(getTrackExpenseState());
    }

    /**
     * update Expense edit data
     */
    public void onExpenseEditReturn() {
        // Edit results are handed to the expense fragment, which owns the expense list.
        m_expenseFragment.onExpenseEditReturn();
    }

    /**
     * update button of big currency with new text size
     */
    public void onBtnTxtSizeRatioChanged() {
        m_calcFragment.applyBtnTxtSizeRatio();
    }

    @Override
    public void receivedBroadcast() {

        // Received a broadcast notification that the inventory of items has changed
        try {
            // Runs a fresh inventory query when the inventory change broadcast arrives; a query
            // already in progress makes this call throw and it is only logged.
            m_iabHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain(TAG, "Error querying inventory. Another async operation in progress.");
        }

    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Inventory result: a verified remove-ads purchase sets the flag and goes through
            // confirmPurchased, and any other outcome pushes the current flag to the fragment.
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (m_iabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check the developer payload to
             * see if it's correct! See verifyDeveloperPayload().
             */

            // Do we have the premium upgrade?
            Purchase removeAdsPurchase = inventory.getPurchase(SKU_REMOVEADS);
            // The purchase counts only when it exists and its decoded payload carries Purchased
            // set to true; a missing or unreadable payload leaves ads on.
            m_bAdsRemoved = ((removeAdsPurchase != null) && verifyDeveloperPayload(removeAdsPurchase));
            Log.d(TAG, "User is " + (m_bAdsRemoved ? "Ads removed" : "NOT PREMIUM"));

            // The verified case saves the purchase and hides the menu through confirmPurchased and
            // records a tracking event; the other case only refreshes the fragment's ad state.
            if (m_bAdsRemoved)
             {
                confirmPurchased();
                TrackUtil.sendTrackAction(m_activity, TC_IAB_ACTION, PURCHASED_QUERY_OK_STR);
            } else {
                updateAdsStatus();
            }
        }
    };

    /**
     * Purchase result: failures and payloads that fail verification are only logged, and
     * m_bAdsRemoved is left unchanged in those cases.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // if we were disposed of in the meantime, quit.
            if (m_iabHelper == null) return;

            if (result.isFailure()) {
                complain(TAG, "Error purchasing: " + result);
                return;
            }

            if (!verifyDeveloperPayload(purchase)) {
                complain(TAG, "Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // Only the remove-ads SKU in purchased state changes the flag; other SKUs or states
            // are ignored after the success log.
            if (purchase.getSku().equals(SKU_REMOVEADS)) {
                // bought the premium upgrade!
                Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
                int purchaseState = purchase.getPurchaseState();

                // state 0 means purchased
                if (purchaseState == 0) {
                    m_bAdsRemoved = true;
                    confirmPurchased();
                    TrackUtil.sendTrackAction(m_activity, TC_IAB_ACTION, PURCHASED_ACTION_STR);
                }

            }

        }
    };

    /** Verifies the developer payload string: decodes it and reads its "Purchased" flag. */
    boolean verifyDeveloperPayloadString(String payload) {

        // A null result from tmsDecode means the payload could not be decoded, and the purchase is
        // rejected.
        String payloadString = TMSCipher.tmsDecode(payload);

        if (payloadString == null) {
            // the payload was corrupted.
            return false;
        }

        // The map starts empty so that a JSON parse failure caught below falls through to the
        // false return.
        Map<String, Object> payloadData = new HashMap<String, Object>();
        ObjectMapper mapper = new ObjectMapper();
        try {
            TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {
            };
            // The decoded text is parsed into a tree first and then read as a string-keyed map;
            // for a payload decoding to
            // {"PurchaseDate":"yyyy-MM-dd","Purchased":true,"PurchaseDevice":"..."} the Purchased
            // entry is true, so the method returns true.
            payloadData = mapper.readValue(mapper.readTree(payloadString).traverse(),
                    typeRef);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both an empty map and a map without a Purchased key give false; the value is cast to
        // boolean as stored.
        if (payloadData.size() > 0) {
            Object purchaseObj = payloadData.get(PAYLOAD_PURCHASED);
            if (purchaseObj != null) {
                return (boolean) purchaseObj;
            }
        }

        return false;
    }

    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        // A purchase with no developer payload is rejected before any decoding.
        String payload = p.getDeveloperPayload();
        if (payload == null) {
            return false;
        }

        return verifyDeveloperPayloadString(payload);
    }

    /**
     * Launches the purchase flow for the remove-ads SKU with a freshly built payload; the result
     * arrives in mPurchaseFinishedListener.
     */
    public void startRemoveAds() {
        Log.d(TAG, "Start to remove Ads; launching purchase flow for upgrade.");
        // The current date comes through an IDateProvider, so the date written into the payload is
        // whatever the supplied provider returns.
        String payload = getCurrentPayload(() -> new Date());

        try {
            // flagEndAsync clears the helper's async-in-progress flag first, so a stale pending
            // operation does not make launchPurchaseFlow throw.
            m_iabHelper.flagEndAsync();
            m_iabHelper.launchPurchaseFlow(this, SKU_REMOVEADS, RC_REQUEST, mPurchaseFinishedListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain(TAG, "Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * will get the current payload.
     *
     * @param dpGetter IDateProvider
     * @return encoded payload string
     */
    private String getCurrentPayload(IDateProvider dpGetter) {
        // Fallback JSON used if serializing the map fails, so the encoded payload still carries
        // Purchased set to true.
        String payloadString = "{\"Purchased\":true}";
        ObjectMapper mapper = new ObjectMapper();

        Map<String, Object> payloadData = new HashMap<String, Object>();
        // The date is formatted as yyyy-MM-dd in the US locale, so the value does not depend on
        // the device language.
        payloadData.put(PAYLOAD_PURCHASE_DATE, m_iabDfSimple.format(dpGetter.apply()));
        payloadData.put(PAYLOAD_PURCHASED, true);
        payloadData.put(PAYLOAD_PURCHASE_DEVICE, android.os.Build.SERIAL);

        try {
            payloadString = mapper.writeValueAsString(payloadData);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // The JSON is encoded with the same cipher whose tmsDecode is used in
        // verifyDeveloperPayloadString, so a payload built here passes that check.
        return TMSCipher.tmsEncode(payloadString);
    }

    /**
     * Applies a confirmed purchase in three steps: hide the menu item, persist the flag so later
     * launches skip billing setup, then push the flag to the calculator fragment.
     */
    void confirmPurchased() {

        updateRemoveAdsMenu();
        savePurchasedToPref();

        updateAdsStatus();

    }

    void updateRemoveAdsMenu() {

        // Only hides the item; the menu may not exist yet, in which case the field is null and
        // nothing happens.
        if (m_bAdsRemoved && (m_mnuRemoveAds != null)) {
            m_mnuRemoveAds.setVisible(false);
            Log.d(TAG, "updateRemoveAdsMenu: m_mnuRemoveAds set visible false");
        }

    }

    /**
     * save the purchased state to SharedPreferences.
     */
    protected void savePurchasedToPref() {
        // commit writes synchronously and its result is ignored; the code shown only ever stores
        // true under this key.
        SharedPreferences settings = getSharedPreferences(CURRENCY_APP_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(PURCHASED_KEY, true);

        // Commit the edits!
        editor.commit();
    }

    /**
     * read settings, determine existence and return state.
     *
     * @return State
     */
    protected boolean loadPurchaseFromPref() {

        SharedPreferences settings = this.getSharedPreferences(CURRENCY_APP_SETTING, Context.MODE_PRIVATE);

        // Defaults to false when the key is absent, as on a fresh install.
        return settings.getBoolean(PURCHASED_KEY, false);

    }

    /**
     * Pushes m_bAdsRemoved to the calculator fragment both as its stored flag and as the trigger
     * for updating its ad views.
     */
    public void updateAdsStatus() {
        m_calcFragment.setAdsRemoved(m_bAdsRemoved);
        m_calcFragment.updateAdsStatus(m_bAdsRemoved);
    }
}
