/*
 * Holds the ad and push-notification settings as static strings that the splash screen's config
 * task fills from fetched JSON. It also wraps a context for a private preferences file and a
 * connectivity check.
 */
package com.peldelin.fileextractbooster.Nidhirupa_Durlabha;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig {

    /**
     * Only the exact text "true" selects AdMob in InterstitialAds. The empty default selects
     * Facebook.
     */
    public static String admobEnabled = "";
    public static String admobAppId = "";
    public static String admobBannerId = "";
    public static String admobFullId = "";

    public static String facebookAppId = "";
    public static String facebookBannerId = "";
    public static String facebookFullId = "";

    public static String projectNumber = "";
    public static String osId = "";

    public static String countryIso;

    /**
     * Base64 text that the splash task decodes as UTF-8 to get the address of the config JSON.
     */
    public static String encodedConfigUrl = "aHR0cHM6Ly9wYXN0ZWJpbi5jb20vcmF3L3podGVCOTlk";

    Context context = null;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AppConfig(Context context) {
        this.prefs = context.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true at the first network reporting CONNECTED. A missing manager, a null list or
        // no connected network gives false.
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }

        return false;
    }

}
