// Stand-in for the OneSignal push SDK (com.onesignal). There is no push server here: it keeps what
// it is given.
package com.onesignal;

public class OSNotification {
    public final OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
