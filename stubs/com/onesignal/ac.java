// Stand-in for the OneSignal push SDK (com.onesignal), under the names its callers use. There is
// no push server here: it keeps what it is given.
package com.onesignal;

/** The action taken on a notification; a is its type. */
public class ac {
    public final a_2 a;

    ac(a_2 type) {
        a = type;
    }

    public enum a_2 {
        Opened, ActionTaken
    }
}
