// Stand-in for the AdMob SDK (com.google.android.gms.ads): there is no ad server here, so every
// load reports failure to its listener later, on the main thread, as the real SDK reports.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Reports the failed load to whichever listener the ad holds when the main thread gets to it. */
    void fail(final AdHolder ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.listener() != null) {
                    ad.listener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface AdHolder {
        AdListener listener();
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
