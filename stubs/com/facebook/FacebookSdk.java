// Stand-in for the Facebook SDK (com.facebook): it keeps the app id.
package com.facebook;

public final class FacebookSdk {
    /** The app id last given. */
    public static String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }
}
