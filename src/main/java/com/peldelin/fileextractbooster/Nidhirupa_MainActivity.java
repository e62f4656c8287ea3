/*
 * Hosts the main four-tab screen: a ViewPager of four fragments, switched by tapping the tab icons
 * or by swiping, under a toolbar with a title and share, delete, zip and back buttons, plus a
 * banner ad. The toolbar views and currentTab are public static, so other classes can reach them.
 * onPageSelected is where every tab change ends up, and it resets the selection state of each tab
 * being left through static members of the fragments and FileConstants. onCreate has to run
 * bindViews before the pager, listeners and button setup, because those use the views that
 * bindViews looks up.
 */
package com.peldelin.fileextractbooster;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelin.fileextractbooster.fragment.FileBrowserFragment;
import com.peldelin.fileextractbooster.fragment.FileListFragment;
import com.peldelin.fileextractbooster.fragment.PhotosFragment;
import com.peldelin.fileextractbooster.fragment.StorageFragment;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Nidhirupa_MainActivity extends AppCompatActivity {

    AdView adView;
    private ViewPager viewPager;
    /**
     * Used only to apply the toolbar title font in bindViews, so it must be created before
     * bindViews runs.
     */
    private FileManager typefaceHelper;
    /**
     * Set from FileConstants.folderNames in onCreate and indexed by currentTab, so it needs an
     * entry for each of the four pages.
     */
    public static String[] tabTitles;
    /**
     * Static, so it outlives this activity instance; handleBack sets it back to 0 before finishing
     * so that the next onCreate starts on the first tab.
     */
    public static int currentTab = 0;
    public static ImageView shareButton, deleteButton, zipButton, backButton;
    public static TextView titleText;
    /**
     * Created only when the AdMob banner fails to load.
     */
    public static com.facebook.ads.AdView facebookBanner;
    public static RelativeLayout facebookContainer;
    public static RelativeLayout adContainer;
    private ImageView fileIcon, storageIcon, photosIcon, musicIcon;
    private Context context;

    /**
     * Page order must match the tab indices 0 to 3 used by tabTitles, updateTabIcons, the tab
     * listeners and the per-tab checks in onPageSelected, handleBack and the zip button.
     */
    private void setupPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FileListFragment(), tabTitles[0]);
        adapter.addFragment(new StorageFragment(), tabTitles[1]);
        adapter.addFragment(new PhotosFragment(), tabTitles[2]);
        adapter.addFragment(new FileBrowserFragment(), tabTitles[3]);
        viewPager.setAdapter(adapter);
    }

    // Setup Tab Icons
    private void updateTabIcons(int tabIndex) {
		// Each case gives one icon its hover drawable and sets the other three to their plain
		// drawables; an index outside 0 to 3 leaves all icons unchanged.
		switch (tabIndex) {
		case 0:
			// Selected
			fileIcon.setImageResource(R.drawable.my_folder_hower);

			// Not Selected
			storageIcon.setImageResource(R.drawable.storage);
			photosIcon.setImageResource(R.drawable.photos);
			musicIcon.setImageResource(R.drawable.music);
			break;
		case 1:
			// Selected
			storageIcon.setImageResource(R.drawable.storage_hower);

			// Not Selected
			fileIcon.setImageResource(R.drawable.my_folder);
			photosIcon.setImageResource(R.drawable.photos);
			musicIcon.setImageResource(R.drawable.music);
			break;
		case 2:
			// Selected
			photosIcon.setImageResource(R.drawable.photos_hower);

			// Not Selected
			fileIcon.setImageResource(R.drawable.my_folder);
			storageIcon.setImageResource(R.drawable.storage);
			musicIcon.setImageResource(R.drawable.music);
			break;
		case 3:
			// Selected
			musicIcon.setImageResource(R.drawable.music_hower);

			// Not Selected
			fileIcon.setImageResource(R.drawable.my_folder);
			storageIcon.setImageResource(R.drawable.storage);
			photosIcon.setImageResource(R.drawable.photos);
			break;
		default:
			break;
		}
    }

    // Setup UI elements
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleText = (TextView) findViewById(R.id.tv_toolbar_title);

        fileIcon = (ImageView) findViewById(R.id.iv_tab_file);
        storageIcon = (ImageView) findViewById(R.id.iv_tab_storage);
        photosIcon = (ImageView) findViewById(R.id.iv_tab_photos);
        musicIcon = (ImageView) findViewById(R.id.iv_tab_music);

        shareButton = (ImageView) findViewById(R.id.iv_share);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        zipButton = (ImageView) findViewById(R.id.iv_zip);
        backButton = (ImageView) findViewById(R.id.iv_back);

        typefaceHelper.applyTextViewFont(titleText, "MRegular.otf");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // Zip is sent to the fragment for the current tab; on tab 0 a click does nothing, and
        // updateActionButtons hides the button on that tab.
        zipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTab == 1){
                    StorageFragment.compressSelection();
                } else if(currentTab == 2){
                   PhotosFragment.compressSelected();
                } else if(currentTab == 3){
                    FileBrowserFragment.onZipClicked();
                }
            }
        });
    }

    // Setup Listeners for the tabs
    private void setTabListeners() {
        // Each icon sets currentTab and the icons itself and then moves the pager; if the page
        // actually changes, ViewPager also fires onPageSelected, which sets them again and runs
        // the reset work.
        fileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 0;
                updateTabIcons(currentTab);
                viewPager.setCurrentItem(currentTab);
            }
        });
        storageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 1;
                updateTabIcons(currentTab);
                viewPager.setCurrentItem(currentTab);
            }
        });
        photosIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 2;
                updateTabIcons(currentTab);
                viewPager.setCurrentItem(currentTab);
            }
        });
        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 3;
                updateTabIcons(currentTab);
                viewPager.setCurrentItem(currentTab);
            }
        });
    }

    // Setup page change listener
    private void setPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title and icons follow the new page whether the change came from a swipe or
                // from a tab icon.
                currentTab = position;
                titleText.setText(tabTitles[currentTab]);
                updateTabIcons(currentTab);
                // Clear Selection when switch tabs
                if(currentTab != 0){
                    // Leaving tab 0 clears the selected URIs and puts the share and delete icons
                    // back to their default images.
                    FileConstants.selectedUris.clear();
                    FileListFragment.adapter.notifyDataSetChanged();
                    shareButton.setImageResource(R.drawable.share);
                    deleteButton.setImageResource(R.drawable.delete);
                }
                if(currentTab != 1){
                    // Leaving tab 1 clears nameList and shows rootList again in place of fileList
                    // and the empty view; zip and back are hidden here, and updateActionButtons at
                    // the end decides which buttons show for the new tab.
                    FileConstants.nameList.clear();
                    StorageFragment.rootList.setVisibility(View.VISIBLE);
                    StorageFragment.fileList.setVisibility(View.GONE);
                    StorageFragment.emptyView.setVisibility(View.GONE);
                    StorageFragment.rootAdapter.notifyDataSetChanged();
                    zipButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                }
                if(currentTab != 2){
                    // The tab 2 and tab 3 resets each run inside a try block; an exception there,
                    // such as one from a static view or adapter that is not yet set, is ignored
                    // and the rest of that block is skipped.
                    try {
                        FileConstants.pathList.clear();
                        PhotosFragment.zipGrid.setVisibility(View.VISIBLE);
                        PhotosFragment.emptyView.setVisibility(View.GONE);
                        PhotosFragment.zipGridAdapter.notifyDataSetChanged();
                        PhotosFragment.folderAdapter.notifyDataSetChanged();
                        zipButton.setVisibility(View.GONE);
                        backButton.setVisibility(View.GONE);
                    } catch (Exception ignored){

                    }
                }
                if(currentTab != 3){
                    try {
                        FileBrowserFragment.storageListView.setVisibility(View.VISIBLE);
                        FileBrowserFragment.fileListView.setVisibility(View.GONE);
                        FileConstants.selectedPaths.clear();
                        zipButton.setVisibility(View.GONE);
                        backButton.setVisibility(View.GONE);
                        FileBrowserFragment.storageAdapter.notifyDataSetChanged();
                        FileBrowserFragment.fileAdapter.notifyDataSetChanged();
                    } catch (Exception ignored){

                    }
                }
                // On every page change the zip icon goes back to its unselected image, even when
                // the new tab shows the zip button.
                zipButton.setImageResource(R.drawable.zip_unselect);
                updateActionButtons();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int arg) {}
        });
    }

    // Setup Action Buttons
    private void updateActionButtons(){
        // Tab 0 shows share and delete; tab 1 hides all three, with zip hidden by the last line;
        // tabs 2 and 3 show only zip and return early so that the last line does not hide it
        // again.
        if(currentTab == 0){
            shareButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else if(currentTab == 1){
            shareButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            zipButton.setVisibility(View.VISIBLE);
            return;
        }
        zipButton.setVisibility(View.GONE);
    }

    // Handle back navigation
    private void handleBack(){
        // If the toolbar still shows the tab's own title, the tab is at its top level and the
        // activity closes. Any other title is taken to mean the tab is showing a nested view, so
        // that fragment is asked to refresh. On tab 0 with a different title nothing happens.
        String title = titleText.getText().toString();
        if(title.equals(tabTitles[currentTab])){
            // Reset before finishing because currentTab is static and would otherwise carry over
            // into the next launch.
            currentTab = 0;
            finish();
        } else {
            if(currentTab == 1){
                StorageFragment.refreshViews(this);
            } else if(currentTab == 2){
                PhotosFragment.refreshView(this);
            } else if(currentTab == 3){
                FileBrowserFragment.refreshSelection(this);
            }
        }
    }

    /**
     * Adds an AdMob smart banner to the R.id.adView container and loads it. If that load fails, a
     * height-50 Facebook banner is added to the same container instead.
     * Nidhirupa_Durlabha.InterstitialAds.showInterstitial is then called as soon as the banner
     * load has started.
     */
    public void initAds(){
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Fall back to a Facebook banner when the AdMob banner fails
                facebookContainer = (RelativeLayout) findViewById(R.id.adView);
                // facebookContainer looks up the same R.id.adView as adContainer, so the fallback
                // banner goes into the same layout as the failed AdMob view.
                facebookBanner = new com.facebook.ads.AdView(getApplicationContext(), com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                facebookContainer.addView(facebookBanner);
                facebookBanner.loadAd();
                facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The load starts only after the listener is attached, so a failure is sure to reach
        // onAdFailedToLoad.
        adView.loadAd(adRequest);
        com.peldelin.fileextractbooster.Nidhirupa_Durlabha.InterstitialAds.showInterstitial(getApplicationContext());
    }

    // Override back button press to navigate
    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same handleBack as the toolbar back button.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is first drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.nidhirupa_activity_main);

        // Initialize Ad
        initAds();

        // Initialize views
        context = this;
        typefaceHelper = new FileManager(context);
        // tabTitles must be assigned before it is read by titleText.setText and setupPager.
        tabTitles = FileConstants.folderNames;
        bindViews();
        // The icons and title come from currentTab and not from the pager, which starts on page 0.
        updateTabIcons(currentTab);
        titleText.setText(tabTitles[currentTab]);
        setupPager(viewPager);
        setPageListener();
        setTabListeners();
        updateActionButtons();
    }

    /**
     * Holds the pages and their titles in two lists filled by addFragment; getItem returns the
     * instance added at that position instead of building a new one.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be less than the number of added fragments, or List.get throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
