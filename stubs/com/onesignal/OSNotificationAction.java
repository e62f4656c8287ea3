// Stand-in for the OneSignal push SDK (com.onesignal). There is no push server here: it keeps what
// it is given.
package com.onesignal;

/** The action taken on a notification. */
public class OSNotificationAction {
    public final ActionType type;

    OSNotificationAction(ActionType type) {
        this.type = type;
    }

    public enum ActionType {
        Opened, ActionTaken
    }
}
