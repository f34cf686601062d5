// Stand-in for Google Mobile Ads' AdapterStatus: the initialization state of one ad adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State {
        READY
    }

    State getInitializationState();
}
