// Stand-in for Google Mobile Ads' AdListener: told when a banner's ad loaded or failed to load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
