/*
 * Shows a splash screen with a banner ad. If that banner fails, it loads a Facebook banner into
 * the same container, then shows an interstitial. On Android 6.0 and later it also asks for
 * external storage read and write access. Two click handlers open this app's store page or start
 * Nidhirupa_MainActivity, and both rely on context, which onCreate sets after the ad and
 * permission steps.
 */
package com.peldelin.fileextractbooster.Nidhirupa_activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.InterstitialAds;
import com.peldelin.fileextractbooster.Nidhirupa_MainActivity;
import com.peldelin.fileextractbooster.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Nidhirupa_SpalshActivity extends AppCompatActivity {

    AdView adView;
    Context context;
    public static com.facebook.ads.AdView facebookBanner;
    /**
     * Static fields; both end up pointing at the same R.id.adView container.
     */
    public static RelativeLayout bannerContainer, facebookContainer;

    /**
     * Must run after setContentView, because it looks up the banner container in the inflated
     * layout.
     */
    public void initAds() {

        bannerContainer = (RelativeLayout) findViewById(R.id.adView);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(AppConfig.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        bannerContainer.addView(adView);


        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            // When the first banner fails, a Facebook banner is added to the same container and
            // loaded. Its own listener does nothing, so a second failure leaves the container with
            // no ad shown.
            @Override
            public void onAdFailedToLoad(int i) {
                //implement Facebook banner ads
                facebookContainer = (RelativeLayout) findViewById(R.id.adView);
                facebookBanner = new com.facebook.ads.AdView(getApplicationContext(), AppConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                facebookContainer.addView(facebookBanner);
                facebookBanner.loadAd();
                facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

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
        });
        // The request is sent only after the listener is attached, so a load failure always
        // reaches the fallback above.
        adView.loadAd(adRequest);


        //show interstitial ads
        InterstitialAds.showInterstitial(getApplicationContext());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nidhirupa_activity_spalsh);

        initAds();


        // android  6.0< write and read permission needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either permission is missing, both are requested together; onCreate does not wait
            // for the answer and carries on.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }

        context = this;
    }

    public void rate(View view) {

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens the main screen without finishing the splash, so back returns here.
     */
    public void start(View view) {
        startActivity(new Intent(context, Nidhirupa_MainActivity.class));
    }

}
