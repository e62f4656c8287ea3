/*
 * Checks the My Files tab, which lists the app folder with folders first, hidden names left out,
 * and each row showing a size or item count. A long press toggles a row's selection along with the
 * share and delete icons. Share sends the selected zips through a chooser, delete removes them and
 * lists again, and pull-to-refresh lists again. Setup makes a folder of two files, two zips and a
 * dot-file.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelin.fileextractbooster.fragment.FileListFragment;
import com.peldelin.fileextractbooster.util.FileConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyFilesTest extends HostTestCase {
    private Nidhirupa_MainActivity main;
    private ListView list;
    private File first, second;

    @Before
    public void open() throws Exception {
        write(new File(appFolder, "photos/one.txt"), "1");
        write(new File(appFolder, "photos/two.txt"), "2");
        // first and second are kept so the tests can compare their paths, lengths and existence.
        first = zip(new File(appFolder, "a.zip"), "x.txt", "x");
        second = zip(new File(appFolder, "B.zip"), "y.txt", "y");
        write(new File(appFolder, ".hidden"), "h");
        main = startMain();
        list = myFilesList(main);
    }

    private String text(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAppFolderFoldersFirstWithoutHiddenNames() {
        // Three rows, because .hidden is left out.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("photos", text(0, R.id.TextView01));
        // A folder's second line starts with its child count; photos holds two files.
        assertTrue(text(0, R.id.TextView02).startsWith("2 items "));
        assertEquals("a.zip", text(1, R.id.TextView01));
        // A file's second line starts with its byte length followed by " B ", here the length of
        // a.zip as written.
        assertTrue(text(1, R.id.TextView02).startsWith(first.length() + " B "));
        assertEquals("B.zip", text(2, R.id.TextView01));
    }

    @Test
    public void longPressTogglesSelectionAndTheShareAndDeleteIcons() {
        longPress(list, 1);
        // A row's selection shows as its ll_main background switching between selected_cnvs and
        // unselect_cnvs.
        assertEquals(R.drawable.selected_cnvs, drawableOf(row(list, 1).findViewById(R.id.ll_main)));
        assertEquals(R.drawable.share_hower, drawableOf(Nidhirupa_MainActivity.shareButton));
        assertEquals(R.drawable.delete_hower, drawableOf(Nidhirupa_MainActivity.deleteButton));

        // A second long press on the same row deselects it, empties selectedUris and restores the
        // plain share icon.
        longPress(list, 1);
        assertEquals(R.drawable.unselect_cnvs, drawableOf(row(list, 1).findViewById(R.id.ll_main)));
        assertEquals(R.drawable.share, drawableOf(Nidhirupa_MainActivity.shareButton));
        assertTrue(FileConstants.selectedUris.isEmpty());
    }

    @Test
    public void shareSendsTheSelectedFilesThroughAChooser() {
        longPress(list, 1);
        // Once a selection exists, a plain tap also selects, so both zips are now selected.
        tap(list, 2);
        Nidhirupa_MainActivity.shareButton.performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("application/zip", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The streams keep the order the rows were selected in: a.zip first, then B.zip.
        assertEquals(Uri.fromFile(first).getPath(), uris.get(0).getPath());
        assertEquals(Uri.fromFile(second).getPath(), uris.get(1).getPath());
    }

    @Test
    public void deleteRemovesTheSelectedZipsAndListsAgain() {
        longPress(list, 1);
        Nidhirupa_MainActivity.deleteButton.performClick();
        settle();

        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals("Zip deleted successfully..", ShadowToast.getTextOfLatestToast());
        // The list is rebuilt from disk, leaving photos and B.zip, and the delete icon returns to
        // plain.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(R.drawable.delete, drawableOf(Nidhirupa_MainActivity.deleteButton));
    }

    @Test
    public void withNothingSelectedShareAndDeleteOnlySaySo() {
        Nidhirupa_MainActivity.shareButton.performClick();
        assertEquals("No zip files are selected to share..", ShadowToast.getTextOfLatestToast());
        Nidhirupa_MainActivity.deleteButton.performClick();
        assertEquals("No zip files are selected to delete..", ShadowToast.getTextOfLatestToast());
        // Settling before the existence check makes sure no deletion ran in the background either.
        settle();
        assertTrue(first.exists());
    }

    @Test
    public void pullToRefreshListsAZipAddedMeanwhile() throws Exception {
        zip(new File(appFolder, "c.zip"), "z.txt", "z");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeToRefresh);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field so it can
        // be called as a pull gesture would. setRefreshing(true) comes first so the test can see
        // the listener turn the spinner off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();

        // Four rows: the new c.zip joins photos, a.zip and B.zip.
        assertEquals(4, list.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
    }
}
