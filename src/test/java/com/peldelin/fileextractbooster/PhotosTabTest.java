/*
 * Checks the Photos tab. Its top grid shows storage folders holding JPEGs plus JPEGs at the root.
 * Tapping a folder's icon opens a second grid of that folder's photos, and back returns to the top
 * grid. Checked photos are zipped from the zip button or the menu item. Setup also adds files that
 * must not appear: text files, a png, and jpgs under Android and a dot-folder.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.peldelin.fileextractbooster.fragment.PhotosFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PhotosTabTest extends HostTestCase {
    private Nidhirupa_MainActivity main;

    @Before
    public void open() throws Exception {
        write(new File(STORAGE, "Camera/a.jpg"), "a");
        write(new File(STORAGE, "Camera/b.JPEG"), "b");
        write(new File(STORAGE, "Camera/note.txt"), "n");
        write(new File(STORAGE, "Android/x.jpg"), "x");
        write(new File(STORAGE, ".thumbs/y.jpg"), "y");
        write(new File(STORAGE, "Docs/d.txt"), "d");
        write(new File(STORAGE, "top.jpg"), "t");
        write(new File(STORAGE, "top.png"), "p");
        main = startMain();
        openTab(main, R.id.iv_tab_photos);
    }

    private void openCameraAndCheck(int... positions) {
        // A folder opens from its icon, not its row; the given positions are then checked in the
        // opened folder's grid.
        row(PhotosFragment.zipGrid, 0).findViewById(R.id.fd_Icon1).performClick();
        settle();
        for (int position : positions) {
            row(PhotosFragment.folderGrid, position).findViewById(R.id.iv_check).performClick();
        }
    }

    @Test
    public void topGridShowsFoldersWithJpegsAndJpegsThenAFolderOpensAndBackReturns() {
        // Only Camera and top.jpg are shown. Android and .thumbs hold jpgs but are left out, Docs
        // holds none, and top.png is not listed.
        assertEquals("Camera top.jpg", names(PhotosFragment.zipGridAdapter));
        openCameraAndCheck();
        assertEquals("Camera", mainTitle());
        assertEquals(View.VISIBLE, PhotosFragment.folderGrid.getVisibility());
        // Both a.jpg and b.JPEG are listed, while note.txt is not.
        assertEquals("a.jpg b.JPEG", names(PhotosFragment.folderAdapter));
        assertEquals(View.VISIBLE, Nidhirupa_MainActivity.backButton.getVisibility());

        main.onBackPressed();
        settle();
        assertEquals("Photos", mainTitle());
        assertEquals(View.VISIBLE, PhotosFragment.zipGrid.getVisibility());
        assertEquals(View.GONE, PhotosFragment.folderGrid.getVisibility());
    }

    @Test
    public void checkedPhotosAreZippedFromTheButtonOrTheMenu() throws Exception {
        openCameraAndCheck(1);
        // A checked cell's icon shows mark, and the zip button switches to zip_selected.
        assertEquals(R.drawable.mark, drawableOf(row(PhotosFragment.folderGrid, 1).findViewById(R.id.iv_check)));
        assertEquals(R.drawable.zip_selected, drawableOf(Nidhirupa_MainActivity.zipButton));
        Nidhirupa_MainActivity.zipButton.performClick();
        nameZip("pics");
        assertEquals("Zipping Completed", ShadowToast.getTextOfLatestToast());
        // Only the checked photo at position 1 is zipped, stored under its bare name.
        assertEquals("b.JPEG", entries(new File(appFolder, "pics.zip")));

        shadowOf(main).clickMenuItem(R.id.add_item);
        // Zipping cleared the checks, so the menu item reports nothing selected until position 0
        // is checked.
        assertEquals("please select atleast single file", ShadowToast.getTextOfLatestToast());
        row(PhotosFragment.folderGrid, 0).findViewById(R.id.iv_check).performClick();
        shadowOf(main).clickMenuItem(R.id.add_item);
        nameZip("more");
        assertEquals("a.jpg", entries(new File(appFolder, "more.zip")));
    }
}
