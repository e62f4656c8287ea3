// Stand-in for the OneSignal push SDK (com.onesignal). There is no push server here: it keeps what
// it is given.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public static String googleProjectNumber;
    public static String appId;
    /** The handler given to the last builder that was started. */
    public static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static void init(Context context, String projectNumber, String oneSignalAppId) {
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Hands an opened notification to the handler, as a tap on the notification does. */
    public static void open(OSNotificationOpenResult result) {
        openedHandler.notificationOpened(result);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static final class Builder {
        private NotificationOpenedHandler handler;
        private boolean unsubscribeWhenDisabled;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
