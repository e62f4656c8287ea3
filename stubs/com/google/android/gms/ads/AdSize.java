// Stand-in for the AdMob SDK (com.google.android.gms.ads): there is no ad server here, so every
// load reports failure to its listener later, on the main thread, as the real SDK reports.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
