// Stand-in for the AdMob SDK (com.google.android.gms.ads): there is no ad server here, so every
// load reports failure to its listener later, on the main thread, as the real SDK reports.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
