/*
 * Checks the four-tab main screen. Icon taps and pager swipes must keep several things in step:
 * the pager page, the static currentTab, the toolbar title, the highlighted icon, and which of
 * share, delete and zip are visible. Switching tabs must also clear the FileConstants selection
 * list that the previous tab filled. Setup puts one zip in the app folder and one jpg at the
 * storage root, so My Files and Photos each have a row to select.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelin.fileextractbooster.fragment.FileBrowserFragment;
import com.peldelin.fileextractbooster.fragment.PhotosFragment;
import com.peldelin.fileextractbooster.fragment.StorageFragment;
import com.peldelin.fileextractbooster.util.FileConstants;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

public class MainActivityTest extends HostTestCase {
    /**
     * TAB_ICONS, SELECTED and TITLES are parallel arrays indexed by tab: icon id, its highlighted
     * drawable, toolbar title.
     */
    private static final int[] TAB_ICONS = {R.id.iv_tab_file, R.id.iv_tab_storage, R.id.iv_tab_photos, R.id.iv_tab_music};
    private static final int[] SELECTED = {R.drawable.my_folder_hower, R.drawable.storage_hower,
            R.drawable.photos_hower, R.drawable.music_hower};
    private static final String[] TITLES = {"My Files", "Storage", "Photos", "Music"};

    private Nidhirupa_MainActivity main;
    private ViewPager pager;

    @Before
    public void open() throws Exception {
        zip(new File(appFolder, "a.zip"), "a.txt", "a");
        write(new File(STORAGE, "pic.jpg"), "not really a picture");
        main = startMain();
        pager = (ViewPager) main.findViewById(R.id.viewpager);
    }

    private void assertTab(int tab) {
        assertEquals(tab, pager.getCurrentItem());
        assertEquals(tab, Nidhirupa_MainActivity.currentTab);
        assertEquals(TITLES[tab], ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());
        for (int i = 0; i < 4; i++) {
            // Only the current tab's icon may show its highlighted drawable; every other icon must
            // show something else.
            assertEquals(i == tab, drawableOf(main.findViewById(TAB_ICONS[i])) == SELECTED[i]);
        }
        // Share and delete show only on My Files (tab 0), and zip only on Photos and Music (tab >=
        // 2), so Storage shows none of the three.
        assertEquals(tab == 0, main.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
        assertEquals(tab == 0, main.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals(tab >= 2, main.findViewById(R.id.iv_zip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabIconsAndSwipesMoveBetweenTheFourTabs() {
        assertEquals(4, pager.getAdapter().getCount());
        assertTab(0);
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(TAB_ICONS[tab]).performClick();
            settle();
            assertTab(tab);
        }
        // Setting the pager page directly must update the same state as an icon tap, through the
        // pager's page-change path.
        for (int tab : new int[]{3, 1}) {
            pager.setCurrentItem(tab);
            settle();
            assertTab(tab);
        }
    }

    private void openTab(int tab) {
        openTab(main, TAB_ICONS[tab]);
    }

    @Test
    public void changingTabClearsTheOtherTabsSelections() {
        ListView myFiles = myFilesList(main);
        // Each step selects one item with that tab's own gesture, moves on, and checks the list it
        // filled was cleared: selectedUris, then nameList, pathList and selectedPaths.
        longPress(myFiles, 0);
        assertEquals(1, FileConstants.selectedUris.size());
        openTab(1);
        assertTrue(FileConstants.selectedUris.isEmpty());
        // Leaving My Files also puts the share icon back to its plain drawable.
        assertEquals(R.drawable.share, drawableOf(Nidhirupa_MainActivity.shareButton));

        // Storage needs a root opened from rootList before fileList has a row to long-press.
        tap(StorageFragment.rootList, 0);
        longPress(StorageFragment.fileList, 0);
        assertEquals(1, FileConstants.nameList.size());
        openTab(2);
        assertTrue(FileConstants.nameList.isEmpty());
        // Leaving Storage also sends it back to its root list.
        assertEquals(View.VISIBLE, StorageFragment.rootList.getVisibility());
        assertEquals(View.GONE, StorageFragment.fileList.getVisibility());

        row(PhotosFragment.zipGrid, 0).findViewById(R.id.iv_check).performClick();
        assertEquals(1, FileConstants.pathList.size());
        openTab(3);
        assertTrue(FileConstants.pathList.isEmpty());

        longPress(FileBrowserFragment.storageListView, 0);
        assertEquals(1, FileConstants.selectedPaths.size());
        openTab(0);
        assertTrue(FileConstants.selectedPaths.isEmpty());
    }

    @Test
    public void backAtATabsRootLeaves() {
        // On the first tab with nothing opened, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
