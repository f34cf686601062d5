// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: told once MobileAds is set up.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
