/*
 * Checks the Music tab, which browses storage through FileBrowserFragment. Opening a folder shows
 * a second list and updates the toolbar title, zip button and back button. Back walks up one
 * folder at a time. A long press starts a selection that later taps extend, and the zip button or
 * the menu item writes it as a zip in the app folder.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.peldelin.fileextractbooster.fragment.FileBrowserFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MusicTabTest extends HostTestCase {
    private Nidhirupa_MainActivity main;

    @Before
    public void open() throws Exception {
        write(new File(STORAGE, "Songs/song.mp3"), "s");
        write(new File(STORAGE, "Songs/Live/take.mp3"), "t");
        write(new File(STORAGE, "notes.txt"), "n");
        main = startMain();
        openTab(main, R.id.iv_tab_music);
    }

    private void tapInStorage(String name) {
        // Rows are found by name, so the tests do not depend on the adapter's order.
        tap(FileBrowserFragment.storageListView, position(FileBrowserFragment.storageAdapter, name));
    }

    @Test
    public void foldersOpenWithZipAndBackThenBackReturnsToTheStorageList() {
        tapInStorage("Songs");
        assertEquals("Songs", mainTitle());
        assertEquals(View.VISIBLE, FileBrowserFragment.fileListView.getVisibility());
        assertEquals(View.VISIBLE, Nidhirupa_MainActivity.zipButton.getVisibility());
        assertEquals(View.VISIBLE, Nidhirupa_MainActivity.backButton.getVisibility());
        // Opening a subfolder replaces the title again. Back then returns to Songs, and a second
        // back shows the storage list and hides the back button.
        tap(FileBrowserFragment.fileListView, position(FileBrowserFragment.fileAdapter, "Live"));
        assertEquals("Live", mainTitle());

        main.onBackPressed();
        settle();
        assertEquals("Songs", mainTitle());
        main.onBackPressed();
        settle();
        assertEquals(View.VISIBLE, FileBrowserFragment.storageListView.getVisibility());
        assertEquals(View.GONE, Nidhirupa_MainActivity.backButton.getVisibility());
    }

    @Test
    public void longPressThenTapsSelectAndTheSelectionIsZipped() throws Exception {
        // Once a long press starts a selection, tapping a folder selects it instead of opening it.
        // So the zip holds notes.txt plus all of Songs, with entry paths relative to the storage
        // root.
        longPress(FileBrowserFragment.storageListView, position(FileBrowserFragment.storageAdapter, "notes.txt"));
        tapInStorage("Songs");
        assertEquals(R.drawable.zip_selected, drawableOf(Nidhirupa_MainActivity.zipButton));
        Nidhirupa_MainActivity.zipButton.performClick();
        nameZip("tunes");
        assertEquals("Zipping Completed", ShadowToast.getTextOfLatestToast());
        assertEquals("Songs/Live/take.mp3 Songs/song.mp3 notes.txt", entries(new File(appFolder, "tunes.zip")));

        // Zipping used up the earlier selection, so the menu item finds nothing selected and only
        // shows a toast.
        shadowOf(main).clickMenuItem(R.id.add_item);
        assertEquals("please select atleast single file", ShadowToast.getTextOfLatestToast());
        longPress(FileBrowserFragment.storageListView, position(FileBrowserFragment.storageAdapter, "notes.txt"));
        shadowOf(main).clickMenuItem(R.id.add_item);
        nameZip("note");
        assertEquals("notes.txt", entries(new File(appFolder, "note.zip")));

        longPress(FileBrowserFragment.storageListView, position(FileBrowserFragment.storageAdapter, "notes.txt"));
        Nidhirupa_MainActivity.zipButton.performClick();
        // The slash makes the zip path point into a May folder that does not exist in the emptied
        // app folder, and the screen reports failure.
        nameZip("May/June");
        assertEquals("Zipping Failed", ShadowToast.getTextOfLatestToast());
    }
}
