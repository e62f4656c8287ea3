// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), under the names its callers
// use. There is no ad server here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The interstitial: a(l) sets the listener, a() loads, b() shows. */
public class j implements a_2 {
    /** Loads asked for since the count was last set to 0. */
    public static int loadCount;

    private final String placementId;
    private l listener;

    public j(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(l listener) {
        this.listener = listener;
    }

    public void a() {
        loadCount++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(j.this, new c("No fill"));
                }
            }
        });
    }

    /** Never reached: no ad ever loads. */
    public boolean b() {
        return false;
    }
}
