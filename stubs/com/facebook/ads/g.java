// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), under the names its callers
// use. There is no ad server here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** The banner view: a() loads, and the failure reaches its listener later on the main thread. */
public class g extends View implements a_2 {
    private final String placementId;
    private d listener;

    public g(Context context, String placementId, f size) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    /** No ad ever loads, so the banner takes no room on the screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(g.this, new c("No fill"));
                }
            }
        });
    }
}
