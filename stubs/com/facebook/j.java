// Stand-in for the Facebook SDK (com.facebook), under the name its callers use: it keeps the app id.
package com.facebook;

public final class j {
    /** The app id last given. */
    public static String applicationId;

    private j() {
    }

    public static void a(String appId) {
        applicationId = appId;
    }
}
