/*
 * Sets up app-wide state when the process starts: multidex is installed in the base context,
 * FontOverrider.setDefaultFont maps the MONOSPACE and SERIF typeface names to bundled font files,
 * and OneSignal push notifications are started with a handler that runs when a notification is
 * tapped.
 */
package com.peldelin.fileextractbooster;

import android.app.Application;
import android.content.Context;

import com.peldelin.fileextractbooster.util.FontOverrider;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public final class Nidhirupa_Application extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install belongs in attachBaseContext, right after the super call, so secondary
		// dex files are available before onCreate or any other class loading runs.
		android.support.multidex.MultiDex.install(this);
	}

    @Override
    public void onCreate() {
        super.onCreate();

        // This runs in Application.onCreate, before any activity is created, so the font mapping
        // is in place before views are inflated.
        FontOverrider.setDefaultFont(this, "MONOSPACE", "fonts/MMedium.otf");
        FontOverrider.setDefaultFont(this, "SERIF", "fonts/MRegular.otf");

        // OneSignal Initialization
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    // This fires when a notification is opened by tapping on it.
    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType type = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            // The null check covers notifications sent without custom data.
            if (data != null) {
                data.optString("customkey", null);
            }
        }
    }

}
