// Stand-in for the in-app billing helper library's Inventory (Google Play billing v3 sample code,
// "iabutil"): the purchases the store reports as owned, by SKU.
package com.obvizo.iabutil;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Inventory() {
    }

    /** Returns the purchase of the given SKU, or null if it is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
