/*
 * Checks Nidhirupa_MyFileActivity, opened by tapping a folder or zip in My Files. A folder is
 * listed and browsed in place; back steps up until it finishes the activity. A zip is first
 * extracted into the app folder's hidden .temp folder and browsed from there.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelin.fileextractbooster.Nidhirupa_activity.Nidhirupa_MyFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class MyFileActivityTest extends HostTestCase {
    private Nidhirupa_MyFileActivity activity;
    private ListView list;

    /** Taps the named entry in My Files and opens the screen that the tap starts. */
    private void openFromMyFiles(String name) {
        Nidhirupa_MainActivity main = startMain();
        ListView files = myFilesList(main);
        tap(files, position(files.getAdapter(), name));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Nidhirupa_MyFileActivity.class.getName(), started.getComponent().getClassName());
        // The Intent captured from the My Files tap is built into the activity by hand, so it gets
        // the same extras the tap supplied.
        activity = Robolectric.buildActivity(Nidhirupa_MyFileActivity.class, started).setup().get();
        settle();
        list = (ListView) activity.findViewById(R.id.listView1);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private void back() {
        activity.onBackPressed();
        settle();
    }

    @Test
    public void aFolderIsListedAndBrowsedThenBackCloses() throws Exception {
        write(new File(appFolder, "docs/a.txt"), "a");
        write(new File(appFolder, "docs/sub/b.txt"), "b");
        openFromMyFiles("docs");
        // The subfolder is listed before the file.
        assertEquals("sub a.txt", names(list.getAdapter()));

        tap(list, 0);
        assertEquals("sub", title());
        assertEquals("b.txt", names(list.getAdapter()));
        back();
        assertEquals("docs", title());
        // Back from a subfolder stays in the activity; back from the folder that was opened
        // finishes it.
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aZipIsExtractedIntoTempSkippingEntriesThatWouldLeaveIt() throws Exception {
        File temp = new File(appFolder, ".temp");
        write(new File(temp, "stale.txt"), "old");
        // The entries are an explicit folder, a file inside it, a top-level file, and one whose
        // "../" would resolve outside .temp.
        zip(new File(appFolder, "outer.zip"), "dir/", "", "dir/c.txt", "c", "top.txt", "t", "../escape.txt", "e");
        openFromMyFiles("outer.zip");

        assertEquals("outer.zip", title());
        assertEquals("dir top.txt", names(list.getAdapter()));
        // Losing stale.txt shows .temp is emptied before extracting. No escape.txt in the app
        // folder, the parent of .temp, shows the "../" entry was not written there.
        assertFalse(new File(temp, "stale.txt").exists());
        assertFalse(new File(appFolder, "escape.txt").exists());

        tap(list, 0);
        assertEquals("c.txt", names(list.getAdapter()));
        back();
        assertEquals("outer.zip", title());
        assertEquals("dir top.txt", names(list.getAdapter()));
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aZipInsideTheZipIsExtractedBesideIt() throws Exception {
        // The inner zip has a nested file with no folder entry, an explicit folder holding a file,
        // and an empty folder, so all three cases are recreated.
        File inner = zip(new File(STORAGE, "inner.zip"), "deep/x.txt", "x", "a.txt", "a", "dir/", "", "dir/b.txt", "b", "empty/", "");
        // ISO-8859-1 maps each byte to one char, and zip() writes back with the same charset, so
        // the inner zip's bytes reach the outer zip unchanged.
        String innerBytes = new String(Files.readAllBytes(inner.toPath()), "ISO-8859-1");
        zip(new File(appFolder, "outer.zip"), "inner.zip", innerBytes, "other.txt", "o");
        openFromMyFiles("outer.zip");

        File temp = new File(appFolder, ".temp");
        // The nested zip is extracted beside itself, into a folder named without .zip; the zip
        // file itself stays listed too.
        assertEquals("a", new String(Files.readAllBytes(new File(temp, "inner/a.txt").toPath()), "UTF-8"));
        assertEquals("b", new String(Files.readAllBytes(new File(temp, "inner/dir/b.txt").toPath()), "UTF-8"));
        assertEquals("x", new String(Files.readAllBytes(new File(temp, "inner/deep/x.txt").toPath()), "UTF-8"));
        assertEquals("inner inner.zip other.txt", names(list.getAdapter()));
        tap(list, position(list.getAdapter(), "inner"));
        // Folders come first, and "empty" is listed although it holds no files.
        assertEquals("deep dir empty a.txt", names(list.getAdapter()));
    }
}
