/*
 * Tests FileManager's size formatting, folder listing and photo-folder search, and the way
 * StorageInfo names volumes, against files written under STORAGE. describe turns a listing into
 * one line that the asserts compare: each name, with its size in brackets for folders, separated
 * by spaces.
 */
package com.peldelin.fileextractbooster.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.peldelin.fileextractbooster.HostTestCase;
import com.peldelin.fileextractbooster.model.FileItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

public class FileManagerTest extends HostTestCase {

    private static String describe(List<FileItem> items) {
        StringBuilder text = new StringBuilder();
        for (FileItem item : items) {
            // Only folders get a bracketed size, which for them is an item count such as "0
            // items".
            text.append(item.getName()).append(item.isDirectory() ? "(" + item.getSize() + ")" : "").append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void sizesTakeTheLargestUnitReached() {
        assertEquals("1023 B", FileManager.formatFileSize(1023));
        // 1536 is 1.5 times 1024, so it shows in KB; a whole value drops its decimals, as in "1
        // MB".
        assertEquals("1.5 KB", FileManager.formatFileSize(1536));
        assertEquals("1 MB", FileManager.formatFileSize(1024 * 1024));
        // 2304 MB divided by 1024 gives 2.25, so the unit is GB.
        assertEquals("2.25 GB", FileManager.formatFileSize(2304L * 1024 * 1024));
        assertEquals("1 TB", FileManager.formatFileSize(1024L * 1024 * 1024 * 1024));
    }

    @Test
    public void listingCountsItemsAndGivesNothingForAMissingFolder() throws Exception {
        new File(STORAGE, "box/empty").mkdirs();
        write(new File(STORAGE, "box/Zeta.txt"), "z");
        write(new File(STORAGE, "box/alpha.txt"), "a");
        FileManager files = new FileManager(app);

        // The folder comes first, and alpha.txt comes before Zeta.txt even though uppercase Z
        // sorts before a by character code. So folders lead and names are compared ignoring case;
        // a missing folder gives an empty list.
        assertEquals("empty(0 items) alpha.txt Zeta.txt", describe(files.listFolderContents(new File(STORAGE, "box"))));
        assertTrue(files.listFolderContents(new File(STORAGE, "missing")).isEmpty());
    }

    @Test
    public void photoFoldersCountJpegsOneLevelDownUnlessThatLevelHasFolders() throws Exception {
        write(new File(STORAGE, "Trips/2020/beach.JPG"), "j");
        write(new File(STORAGE, "Deep/a/b/c.jpg"), "j");
        write(new File(STORAGE, "Mixed/x.jpg"), "j");
        new File(STORAGE, "Mixed/sub").mkdirs();

        // Trips is found through its 2020 folder, and the uppercase .JPG still counts. Deep is
        // left out because its jpg sits two levels down. Mixed reports 2 items even though only
        // one of them is a jpg.
        assertEquals("Mixed(2 items) Trips(1 item)", describe(new FileManager(app).listImageFiles(STORAGE)));
    }

    @Test
    public void volumesAreNamedByRemovabilityAndState() {
        ShadowEnvironment.setExternalStorageRemovable(STORAGE, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // A removable, read-only volume is named SD card with its state in brackets.
        assertEquals("SD card (Read only)", StorageInfo.getStorageVolumes().get(0).getDisplayName());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // An unmounted volume is left out of the list entirely.
        assertTrue(StorageInfo.getStorageVolumes().isEmpty());
    }
}
