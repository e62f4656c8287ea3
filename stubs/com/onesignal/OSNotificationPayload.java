// Stand-in for the OneSignal push SDK (com.onesignal). There is no push server here: it keeps what
// it is given.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    /** Null when the notification has no data. */
    public final JSONObject additionalData;

    OSNotificationPayload(JSONObject additionalData) {
        this.additionalData = additionalData;
    }
}
