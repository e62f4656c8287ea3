// Stand-in for the AdMob SDK (com.google.android.gms.ads): there is no ad server here, so every
// load reports failure to its listener later, on the main thread, as the real SDK reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
