package com.obvizo.common;

/**
 * The apps' in-app billing licence keys (base64 public keys), one per app.
 */
public enum AppKey {
    TravelCalc;

    /**
     * The licence key is not part of this build, so this yields an empty key: it verifies no
     * purchase signature.
     *
     * @return the app's base64 public key (empty)
     */
    public String key() {
        return "";
    }
}
