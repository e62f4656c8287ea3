package com.peldelin.fileextractbooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.InterstitialAds;
import com.peldelin.fileextractbooster.util.FileConstants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs the app as Android would: the manifest's Application is already created; storage is
 * /storage/emulated/0, mounted and emptied; the app's static state is as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase {
    protected static final File STORAGE = new File("/storage/emulated/0");

    protected Application app;
    protected File appFolder;
    private PausedExecutorService background;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        STORAGE.mkdirs();
        for (File child : STORAGE.listFiles()) {
            delete(child);
        }
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        appFolder = new File(STORAGE, app.getString(R.string.app_name));
        appFolder.mkdirs();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        AppConfig.admobEnabled = AppConfig.admobAppId = AppConfig.admobBannerId = AppConfig.admobFullId = "";
        AppConfig.facebookAppId = AppConfig.facebookBannerId = AppConfig.facebookFullId = "";
        AppConfig.projectNumber = AppConfig.osId = "";
        InterstitialAds.adInterval = 2;
        InterstitialAds.clickCount = 0;
        Nidhirupa_MainActivity.currentTab = 0;
        FileConstants.pathList.clear();
        FileConstants.nameList.clear();
        FileConstants.selectedPaths.clear();
        FileConstants.selectedUris.clear();
    }

    /** Runs the background tasks and the main looper until neither has work left. */
    protected void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    protected static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    protected static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
