// Stand-in for the OneSignal push SDK (com.onesignal). There is no push server here: it keeps what
// it is given.
package com.onesignal;

import org.json.JSONObject;

/** An opened notification and the action taken on it. */
public class OSNotificationOpenResult {
    public final OSNotification notification;
    public final OSNotificationAction action;

    public OSNotificationOpenResult(JSONObject additionalData, OSNotificationAction.ActionType actionType) {
        notification = new OSNotification(new OSNotificationPayload(additionalData));
        action = new OSNotificationAction(actionType);
    }
}
