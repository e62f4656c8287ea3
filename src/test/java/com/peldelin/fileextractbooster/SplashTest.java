/*
 * Drives the splash activity under Robolectric and checks how it handles the fetched config, a
 * missing network and the storage permission. Each test sets up storage and network state and
 * starts the splash. It then reads the static AppConfig fields the splash filled and the next
 * activity the application was asked to start. The permission tests send their answers through
 * answer(), which hands the splash the same result Intent Android builds, so the splash's own
 * result handling runs.
 */
package com.peldelin.fileextractbooster;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.Nidhirupa_Splash;
import com.peldelin.fileextractbooster.Nidhirupa_activity.Nidhirupa_SpalshActivity;

import configserver.ConfigServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends HostTestCase {

    /**
     * getNextStartedActivity removes the start it returns from the application's queue, so each
     * call uses up one start; a test that needs to see a later start has to clear the queue or
     * call this again.
     */
    private void assertWelcomeStarted() {
        assertEquals(Nidhirupa_SpalshActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Delivers the user's answer to a permission request the way Android does. */
    private void answer(Nidhirupa_Splash splash, String[] permissions, int result) {
        // The results array always has two entries, both set to the same answer, because every
        // request in these tests names the write and read storage permissions together.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Android's Activity.dispatchActivityResult sends a result whose tag starts with
        // "@android:requestPermissions:" to onRequestPermissionsResult, not onActivityResult; 201
        // is the request code the splash asks with, as withoutStoragePermissionItAsksUntilGranted
        // checks.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", 201, Activity.RESULT_OK, data);
    }

    @Test
    public void configMissingAKeyFillsOnlyTheFieldsBeforeIt() throws Exception {
        grantStorage();
        // Renaming one key in the served config leaves facebookFullId filled while admobAppId and
        // osId stay empty, and the splash still moves on to the welcome screen.
        startSplash(ConfigServer.CONFIG.replace("Mundahasta_Admob_Appid", "renamed"));

        assertEquals("100000000000001_300000000000003", AppConfig.facebookFullId);
        assertEquals("", AppConfig.admobAppId);
        assertEquals("", AppConfig.osId);
        assertWelcomeStarted();
    }

    @Test
    public void unreachableConfigLeavesEmptyIdsAndGoesOn() throws Exception {
        grantStorage();
        // The server is started and stopped at once, so its URL points at a closed port and the
        // fetch must fail.
        ConfigServer closed = new ConfigServer(ConfigServer.CONFIG);
        closed.stop();
        AppConfig.encodedConfigUrl = closed.encodedUrl();
        // setup() runs create, start and resume; settle() then lets the failed fetch finish before
        // the asserts.
        Robolectric.buildActivity(Nidhirupa_Splash.class).setup();
        settle();

        assertEquals("", AppConfig.admobEnabled);
        assertEquals("", AppConfig.osId);
        assertWelcomeStarted();
    }

    @Test
    public void withoutNetworkAnUncancelableDialogEndsTheApp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected, so either one the splash checks reports
        // no network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        grantStorage();
        Nidhirupa_Splash splash = startSplash(ConfigServer.CONFIG);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertTrue(shadow.getMessage().toString().startsWith("Network Not Available!"));
        assertEquals(app.getString(R.string.app_name), shadow.getTitle().toString());
        assertFalse(shadow.isCancelable());
        assertEquals("", AppConfig.admobEnabled);
        // The dialog stops the splash from going anywhere: no activity is started and admobEnabled
        // is left empty.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The dialog can't be cancelled, so its positive button is the only way out, and pressing
        // it must finish the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutStoragePermissionItAsksUntilGranted() throws Exception {
        Nidhirupa_Splash splash = startSplash(ConfigServer.CONFIG);
        // Without grantStorage() the permissions start ungranted, so the splash asks for them at
        // once.
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // With the rationale flag on for the write permission, a denial counts as a plain refusal
        // rather than "don't ask again". The splash asks again, and the identity check below sees
        // a fresh request object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answer(splash, request.requestedPermissions, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted...", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(splash).getLastRequestedPermission() != request);
        // Clears any recorded starts so the welcome check below sees only what the grant triggers.
        shadowOf(app).clearNextStartedActivities();

        answer(splash, request.requestedPermissions, PackageManager.PERMISSION_GRANTED);
        assertWelcomeStarted();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDenialWithDontAskAgainIsNotAskedAgain() throws Exception {
        Nidhirupa_Splash splash = startSplash(ConfigServer.CONFIG);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();

        // The rationale flag stays false here, so the denial reads as "don't ask again": the
        // splash shows the toast, makes no new request and stays open.
        answer(splash, request.requestedPermissions, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted...", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(splash).getLastRequestedPermission() == request);
        assertFalse(splash.isFinishing());
    }
}
