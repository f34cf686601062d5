package com.obvizo.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obvizo.cylib.currency.CurrencyFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This class is for holding global variables, getting general information about devices, etc
 *
 */
public class TmsGlobals {
    /**
     * The list holds only the first two site constants, so pickOneADataMgr chooses between those
     * two.
     */
    private static final String ADATA1_SITEURL = "https://adata1.example";
    private static final String ADATA2_SITEURL = "https://adata2.example";
    private static final String ADATA3_SITEURL = "https://adata3.example";
    private static final String ADATA_DIR = "/data/currency/txml";
    /**
     * Filled once by the static initializer. getAdataSite falls back to index 0, so the list must
     * never be empty.
     */
    private static final List<String> ADATA_SITES = new ArrayList<>();

    public static final double DEFAULT_TAX_RATE = 10.0;
    public static final double DEFAULT_TIP_RATE = 15.0;
    public static final double DEFAULT_BTN_TXT_SIZE_RATIO = 0.4;// e.g. font size <= 0.4 * button height

    static {
        initAdataSites();
    }

    private static void initAdataSites() {
        ADATA_SITES.add(ADATA1_SITEURL);
        ADATA_SITES.add(ADATA2_SITEURL);
    }

    /**
     * Get one of available sites by its index
     *
     * @param idx: Site index
     * @return Site or the default one (highest priority)
     */
    private static String getAdataSite(int idx) {
        // An out-of-range index, including a negative one, returns the first site instead of
        // throwing.
        if (idx >= 0 && idx < ADATA_SITES.size()) {
            return ADATA_SITES.get(idx);
        }

        return ADATA_SITES.get(0);
    }

    public static CurrencyFetcher pickOneADataMgr() {
        Random rand = new Random();
        int val = rand.nextInt(1000);
        // nextInt(1000) gives 0..999, so val % 2 is 0 or 1 and each call picks either site with
        // about equal odds. For example, 737 gives index 1.
        String site = getAdataSite(val % 2);

        return new CurrencyFetcher(site, ADATA_DIR);
    }

    /**
     * Determine if this device is smart phone or tablet.
     *
     * @param context App context
     *
     * @return Universal device name, e.g. Phone, Tablet
     */
    public static String getDeviceType(Context context) {
        int deviceWidth = getSmallestWidth(context);

        if (deviceWidth < 600) {     // Means its smart phone
            return "Phone";
        } else if (deviceWidth >= 600) {  // Means its tablet
            return "Tablet";
        } else {
            return "Unknown device type";
        }
    }

    public static int getSmallestWidth(Context context) {
        DisplayMetrics dMetric = context.getResources().getDisplayMetrics();
        return getSmallestWidth(dMetric);
    }

    public static int getSmallestWidth(DisplayMetrics dMetric) {
        int screenWidth = dMetric.widthPixels;
        int screenHeight = dMetric.heightPixels;

        // Sometime the screen is rotated and screenWidth must be adjusted (by screenHeight and dpi)
        // to obtain smallest dp
        if (screenHeight > 600 && screenWidth < 800) {
            return screenWidth;
        }

        return Math.min(screenWidth, screenHeight);
    }
}
