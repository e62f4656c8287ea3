// Stand-in for the OneSignal push SDK (com.onesignal), under the names its callers use. There is
// no push server here: it keeps what it is given.
package com.onesignal;

import org.json.JSONObject;

/** An opened notification: a the notification, b the action taken. */
public class ad {
    public final Notification a;
    public final ac b;

    public ad(JSONObject payloadData, ac.a_2 actionType) {
        a = new Notification(payloadData);
        b = new ac(actionType);
    }

    public static class Notification {
        /** The payload. */
        public final Payload d;

        Notification(JSONObject data) {
            d = new Payload(data);
        }
    }

    public static class Payload {
        /** The payload's additional data, null when it has none. */
        public final JSONObject f;

        Payload(JSONObject data) {
            f = data;
        }
    }
}
