/*
 * Exercises the storage tab of the main activity: listing volumes, browsing into folders, backing
 * out, and zipping a selection into the app folder. The @Before step writes a small tree under
 * STORAGE, with Docs holding a nested sub folder next to notes.txt, and only then starts the
 * activity and opens the tab. Tests reach the views through static fields on StorageFragment and
 * Nidhirupa_MainActivity. The inherited tap, longPress and nameZip helpers act as the user.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.peldelin.fileextractbooster.fragment.StorageFragment;
import com.peldelin.fileextractbooster.util.FileManager;
import com.peldelin.fileextractbooster.util.StorageInfo.StorageVolume;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class StorageTabTest extends HostTestCase {
    private Nidhirupa_MainActivity main;

    @Before
    public void open() throws Exception {
        // Written before startMain so the files exist when the fragment first lists the volume.
        write(new File(STORAGE, "Docs/d.txt"), "d");
        write(new File(STORAGE, "Docs/sub/s.txt"), "s");
        write(new File(STORAGE, "notes.txt"), "n");
        main = startMain();
        openTab(main, R.id.iv_tab_storage);
    }

    /**
     * The first name is long-pressed, which starts selecting; the remaining names are single taps
     * that add to that selection.
     */
    private void openVolumeAndSelect(String... names) {
        // Row 0 is the first volume; tapping it makes fileList show that volume's contents.
        tap(StorageFragment.rootList, 0);
        longPress(StorageFragment.fileList, position(StorageFragment.fileAdapter, names[0]));
        for (int i = 1; i < names.length; i++) {
            tap(StorageFragment.fileList, position(StorageFragment.fileAdapter, names[i]));
        }
    }

    @Test
    public void volumeRowOpensTheVolumeAndItsFoldersThenBackReturns() {
        View volume = row(StorageFragment.rootList, 0);
        StorageVolume storage = StorageFragment.storageRoots.get(0);
        assertEquals("Internal Storage", ((TextView) volume.findViewById(R.id.st_title)).getText().toString());
        assertEquals(R.drawable.internal_storage, drawableOf(volume.findViewById(R.id.iv_storage)));
        // The expected text is built with the same formatter from the volume's own figures, so the
        // check holds whatever the host disk's size.
        assertEquals(FileManager.formatFileSize(storage.usableSpace) + " available / "
                        + FileManager.formatFileSize(storage.totalSpace) + " total",
                ((TextView) volume.findViewById(R.id.st_size)).getText().toString());
        RoundCornerProgressBar used = (RoundCornerProgressBar) volume.findViewById(R.id.rp_progress);
        // The bar's maximum is the total space and its progress is the used space, total minus
        // usable.
        assertEquals((float) storage.totalSpace, used.getMax(), 1f);
        assertEquals((float) (storage.totalSpace - storage.usableSpace), used.getProgress(), 1f);

        tap(StorageFragment.rootList, 0);
        assertEquals("Internal Storage", mainTitle());
        assertEquals(View.VISIBLE, StorageFragment.fileList.getVisibility());
        assertEquals(View.VISIBLE, Nidhirupa_MainActivity.zipButton.getVisibility());
        tap(StorageFragment.fileList, position(StorageFragment.fileAdapter, "Docs"));
        assertEquals("Docs", mainTitle());
        // Back goes up one level at a time: from Docs to the volume root, then from the root to
        // the volume list titled "Storage".
        main.onBackPressed();
        settle();
        assertEquals("Internal Storage", mainTitle());
        main.onBackPressed();
        settle();
        assertEquals("Storage", mainTitle());
        assertEquals(View.VISIBLE, StorageFragment.rootList.getVisibility());
    }

    @Test
    public void selectedFilesAndFoldersAreZippedIntoTheAppFolder() throws Exception {
        openVolumeAndSelect("Docs", "notes.txt");
        assertEquals(R.drawable.zip_selected, drawableOf(Nidhirupa_MainActivity.zipButton));
        Nidhirupa_MainActivity.zipButton.performClick();
        nameZip("bundle");

        assertEquals("Zipping Completed", ShadowToast.getTextOfLatestToast());
        // Folder paths are kept inside the archive, so selecting Docs also brings in its nested
        // sub/s.txt.
        assertEquals("Docs/d.txt Docs/sub/s.txt notes.txt", entries(new File(appFolder, "bundle.zip")));
        // Once zipping completes the button shows the unselected icon again.
        assertEquals(R.drawable.zip_unselect, drawableOf(Nidhirupa_MainActivity.zipButton));
    }

    @Test
    public void zipRefusesAnExistingNameAnEmptyNameAndAnEmptySelection() throws Exception {
        // With nothing selected yet, the click only shows a toast.
        Nidhirupa_MainActivity.zipButton.performClick();
        assertEquals("No files are selected to compress..", ShadowToast.getTextOfLatestToast());

        // A bundle.zip that already exists; its bytes are compared afterwards to show that the
        // refused name left it unchanged.
        File existing = zip(new File(appFolder, "bundle.zip"), "old.txt", "old");
        byte[] before = Files.readAllBytes(existing.toPath());
        openVolumeAndSelect("notes.txt");
        Nidhirupa_MainActivity.zipButton.performClick();
        nameZip("bundle");
        assertEquals("Name Already Exist", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, Files.readAllBytes(existing.toPath()));

        // Selects notes.txt again before the next attempt.
        longPress(StorageFragment.fileList, position(StorageFragment.fileAdapter, "notes.txt"));
        Nidhirupa_MainActivity.zipButton.performClick();
        nameZip("");
        assertEquals("please write something", ShadowToast.getTextOfLatestToast());
        // An empty name would have produced a file named ".zip"; none is made.
        assertFalse(new File(appFolder, ".zip").exists());

        // A name containing a slash is not refused up front; the zipping itself fails and reports
        // it.
        nameZip("May/June");
        assertEquals("Zipping Failed", ShadowToast.getTextOfLatestToast());
    }
}
