package com.peldelin.fileextractbooster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.InterstitialAds;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.Nidhirupa_Splash;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;

import configserver.ConfigServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

    /** Grants the storage permission, as a user would. */
    protected void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Launches the app's launcher activity, with the config stand-in serving config. */
    protected Nidhirupa_Splash startSplash(String config) throws Exception {
        ConfigServer server = new ConfigServer(config);
        try {
            AppConfig.encodedConfigUrl = server.encodedUrl();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Nidhirupa_Splash splash = Robolectric.buildActivity(Nidhirupa_Splash.class, launch).setup().get();
            settle();
            return splash;
        } finally {
            server.stop();
        }
    }

    /** Starts the tab screen as Start on the welcome screen does, with the storage permission held. */
    protected Nidhirupa_MainActivity startMain() {
        grantStorage();
        Nidhirupa_MainActivity main = Robolectric.buildActivity(Nidhirupa_MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The row or cell shown at position, the list laid out first as the screen would. */
    protected static View row(AbsListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected void tap(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        settle();
    }

    protected void longPress(AbsListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        settle();
    }

    /** The resource that an image view or a view's background was last set from. */
    protected static int drawableOf(View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("ISO-8859-1"));
        out.close();
        return file;
    }

    /** Taps the tab icon whose id is given. */
    protected void openTab(Nidhirupa_MainActivity main, int iconId) {
        main.findViewById(iconId).performClick();
        settle();
    }

    /** My Files' list: the first tab's. */
    protected static ListView myFilesList(Nidhirupa_MainActivity main) {
        return (ListView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
    }

    /** The names an adapter lists, space-separated. */
    protected static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((FileItem) adapter.getItem(i)).getName()).append(' ');
        }
        return names.toString().trim();
    }

    protected static int position(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((FileItem) adapter.getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    protected static String mainTitle() {
        return Nidhirupa_MainActivity.titleText.getText().toString();
    }

    /** Types name into the open zip dialog and taps Create. */
    protected void nameZip(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.add_list)).setText(name);
        dialog.findViewById(R.id.click_create).performClick();
        settle();
    }

    /** The entry names of a zip, sorted, space-separated. */
    protected static String entries(File file) throws IOException {
        ZipFile zip = new ZipFile(file);
        List<String> names = new ArrayList<>();
        for (ZipEntry entry : Collections.list(zip.entries())) {
            names.add(entry.getName());
        }
        zip.close();
        Collections.sort(names);
        return TextUtils.join(" ", names);
    }

    /** Writes a zip of the given entries: name, then content; a name ending in "/" is a folder. */
    protected static File zip(File file, String... entries) throws IOException {
        file.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < entries.length; i += 2) {
            out.putNextEntry(new ZipEntry(entries[i]));
            out.write(entries[i + 1].getBytes("ISO-8859-1"));
            out.closeEntry();
        }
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
