// Stand-in for the OneSignal push SDK (com.onesignal), under the names its callers use. There is
// no push server here: it keeps what it is given.
package com.onesignal;

import android.content.Context;

/** Start-up: b(context) gives the builder; j is the notification-opened handler. */
public final class ak {
    /** The handler given to the last builder that was started. */
    public static j openedHandler;

    private ak() {
    }

    public static Builder b(Context context) {
        return new Builder();
    }

    /** Hands an opened notification to the handler, as a tap on the notification does. */
    public static void open(ad result) {
        openedHandler.a(result);
    }

    public interface j {
        void a(ad result);
    }

    public static final class Builder {
        private j handler;
        private boolean unsubscribeWhenDisabled;

        public Builder a(j handler) {
            this.handler = handler;
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenNotificationsAreDisabled;
            return this;
        }

        public void a() {
            openedHandler = handler;
        }
    }
}
