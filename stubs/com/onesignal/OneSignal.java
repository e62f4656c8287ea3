// Stand-in for the OneSignal push SDK (com.onesignal), under the names its callers use. There is
// no push server here: it keeps what it is given.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public static String googleProjectNumber;
    public static String appId;

    private OneSignal() {
    }

    public static void init(Context context, String projectNumber, String oneSignalAppId) {
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
    }
}
