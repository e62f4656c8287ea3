// Stand-in for the AdMob SDK (com.google.android.gms.ads): there is no ad server here, so every
// load reports failure to its listener later, on the main thread, as the real SDK reports.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdRequest.AdHolder {
    /** Loads asked for since the count was last set to 0. */
    public static int loadCount;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        loadCount++;
        request.fail(this);
    }

    /** Never reached: no ad ever loads. */
    public void show() {
    }
}
