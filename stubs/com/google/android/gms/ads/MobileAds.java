// Stand-in for Google Mobile Ads' MobileAds: SDK set-up and the global request configuration.
// Its only adapter is itself (no mediation adapters); it is ready once initialize has run, and the
// listener hears so on the main thread after the call returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private static RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final Map<String, AdapterStatus> statusMap = Collections.singletonMap(
                MobileAds.class.getName(), (AdapterStatus) () -> AdapterStatus.State.READY);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(() -> statusMap));
        }
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }
}
