/*
 * Checks what startup leaves behind. Creating the application swaps Typeface's monospace and serif
 * faces for asset fonts and registers an opened-notification handler with OneSignal. Launching the
 * launcher activity fetches a JSON config, copies its fields into AppConfig and passes the ids to
 * MobileAds, FacebookSdk and OneSignal, then starts the welcome screen.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig;
import com.peldelin.fileextractbooster.Nidhirupa_activity.Nidhirupa_SpalshActivity;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLegacyTypeface;

public class AppStartTest extends HostTestCase {

    @Test
    public void appStartReplacesFontsAndHandsThePushServiceItsHandler() {
        assertTrue(app instanceof Nidhirupa_Application);
        // Robolectric's legacy typeface shadow records the asset path a face was created from as
        // its family name, so these asserts show which asset replaced each static face.
        ShadowLegacyTypeface monospace = (ShadowLegacyTypeface) shadowOf(Typeface.MONOSPACE);
        ShadowLegacyTypeface serif = (ShadowLegacyTypeface) shadowOf(Typeface.SERIF);
        assertEquals("fonts/MMedium.otf", monospace.getFontDescription().getFamilyName());
        assertEquals("fonts/MRegular.otf", serif.getFontDescription().getFamilyName());

        // The same-instance check passes only because the app's theme resolves plain text to the
        // monospace face, which now holds the asset font.
        TextView text = new TextView(new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        assertSame(Typeface.MONOSPACE, text.getTypeface());
        assertTrue(OneSignal.openedHandler != null);
    }

    @Test
    public void openedNotificationIsReadWithAndWithoutPayload() throws Exception {
        // Drives the registered handler directly, once with customkey in the payload and once with
        // null data; the test passes as long as neither call throws.
        OneSignal.open(new OSNotificationOpenResult(new JSONObject().put("customkey", "value"),
                OSNotificationAction.ActionType.Opened));
        OneSignal.open(new OSNotificationOpenResult(null, OSNotificationAction.ActionType.ActionTaken));
    }

    @Test
    public void launcherFetchesTheConfigAndReachesTheWelcomeScreen() throws Exception {
        grantStorage();
        // startSplash settles background tasks and the looper before stopping the server, so the
        // fetch and the next activity start are complete here.
        startSplash(ConfigServer.CONFIG);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Nidhirupa_SpalshActivity.class.getName(), next.getComponent().getClassName());
        // Each field is compared with the same key read back from the served JSON, so the test
        // follows whatever the config holds.
        JSONObject config = new JSONObject(ConfigServer.CONFIG);
        assertEquals(config.getString("Mundahasta_Admobtrue"), AppConfig.admobEnabled);
        assertEquals(config.getString("Mundahasta_Facebook_Appid"), AppConfig.facebookAppId);
        assertEquals(config.getString("Mundahasta_Facebook_banner"), AppConfig.facebookBannerId);
        assertEquals(config.getString("Mundahasta_Facebook_full"), AppConfig.facebookFullId);
        assertEquals(config.getString("Mundahasta_Admob_Appid"), AppConfig.admobAppId);
        assertEquals(config.getString("Mundahasta_Admob_Banner"), AppConfig.admobBannerId);
        assertEquals(config.getString("Mundahasta_Admob_Full"), AppConfig.admobFullId);
        assertEquals(config.getString("Mundahasta_Project_Number"), AppConfig.projectNumber);
        assertEquals(config.getString("Mundahasta_Os_Id"), AppConfig.osId);
        // These show the parsed ids were handed to the SDKs' setup calls, not only stored.
        assertEquals(AppConfig.admobAppId, MobileAds.appId);
        assertEquals(AppConfig.facebookAppId, FacebookSdk.applicationId);
        assertEquals(AppConfig.projectNumber, OneSignal.googleProjectNumber);
        assertEquals(AppConfig.osId, OneSignal.appId);
    }
}
