// Stand-in for the in-app billing helper library's Purchase (Google Play billing v3 sample code,
// "iabutil"): one purchase as the store reports it, read from the store's JSON purchase data.
package com.obvizo.iabutil;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    String mSku;
    int mPurchaseState;
    String mDeveloperPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.getString("productId");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload", null);
    }

    public String getSku() {
        return mSku;
    }

    /** 0 = purchased, 1 = canceled, 2 = refunded. */
    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
