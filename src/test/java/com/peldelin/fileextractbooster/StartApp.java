/*
 * Runs the app end to end on the host so a person can look at it. It follows each activity the app
 * starts, prints the config fields the app filled and saves a PNG of the last screen. Each started
 * activity is built from its Intent. The main looper and the queued background work then take
 * turns until neither has anything left, because work finishing on one side can post more to the
 * other. The loop ends when no further start is queued, leaving the last built activity in front.
 */
package com.peldelin.fileextractbooster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does, for a person to see (README: "Start the app"); not part of the
 * test run. The host's part: storage mounted at /storage/emulated/0, the storage permission
 * granted as a user would, the config stand-in on 127.0.0.1, and each activity that the app
 * starts brought to the front.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Holds AsyncTask work instead of running it straight away, so the loop below decides when
     * background tasks run.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File storage = new File("/storage/emulated/0");
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(background);
        ConfigServer server = new ConfigServer(ConfigServer.CONFIG);
        AppConfig.encodedConfigUrl = server.encodedUrl();

        Activity front = null;
        // This is the launcher Intent a home screen would use, so the first activity is the one
        // the manifest marks as the launcher.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            while (next != null) {
                // Turns the Intent's component name into a class; asSubclass throws at once if
                // that class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
                do {
                    shadowOf(Looper.getMainLooper()).idle();
                } while (background.runAll() > 0);
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            // Stopped in finally so the server's port is freed even if an activity throws.
            server.stop();
        }

        System.out.println("In front: " + front.getClass().getName());
        System.out.println("admobEnabled=" + AppConfig.admobEnabled + " admobAppId=" + AppConfig.admobAppId
                + " admobBannerId=" + AppConfig.admobBannerId + " admobFullId=" + AppConfig.admobFullId);
        System.out.println("facebookAppId=" + AppConfig.facebookAppId + " facebookBannerId=" + AppConfig.facebookBannerId
                + " facebookFullId=" + AppConfig.facebookFullId);
        System.out.println("projectNumber=" + AppConfig.projectNumber + " osId=" + AppConfig.osId);

        View window = front.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, and the class's NATIVE graphics
        // mode makes draw produce real pixels.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative, so the file goes under target in the working directory, which must
        // already exist for the stream to open.
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
