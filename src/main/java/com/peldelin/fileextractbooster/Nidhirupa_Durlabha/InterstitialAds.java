/*
 * Counts calls from the app and, on every adInterval-th one, loads a full-screen ad and shows it
 * as soon as it loads. AppConfig.admobEnabled chooses whether AdMob or Facebook is tried first. If
 * that network fails to load, the other is tried once with its own unit id, and a second failure
 * shows nothing. Both paths share the static click counter, so the interval counts calls across
 * the whole app.
 */
package com.peldelin.fileextractbooster.Nidhirupa_Durlabha;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

    //Set the number of clicks you want to show the ads
    public static int adInterval = 2;
    /**
     * Shared by both networks and reset to 0 when an ad is requested. With adInterval 2, the first
     * call raises it to 1 and does nothing, and the second reaches 2, resets and loads.
     */
    public static int clickCount;

    public static void showInterstitial(final Context context) {
        // Uses the value as fetched. If the config was never loaded, it is still empty and the
        // Facebook path runs.
        if (AppConfig.admobEnabled.equals("true")) {
            showAdMobInterstitial(context);
        }else {
            showFacebookInterstitial(context);
        }
    }

    public static void showAdMobInterstitial(final Context context) {
        clickCount++;

        if (clickCount == adInterval) {
            final InterstitialAd interstitial = new InterstitialAd(context);

            // The counter resets before the load result is known, so a failed load still uses up
            // this turn.
            clickCount = 0;
            interstitial.setAdUnitId(AppConfig.admobFullId);
            AdRequest adRequest = (new AdRequest.Builder()).build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                }

                // Fallback that loads a Facebook interstitial with facebookFullId instead. Its own
                // error is ignored, so there is no further retry.
                public void onAdFailedToLoad(int errorCode) {

                    final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, AppConfig.facebookFullId);

                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    interstitialAd.loadAd();
                }

                public void onAdLeftApplication() {
                }

                // The ad shows whenever loading finishes, which can be some time after the call
                // that triggered it.
                public void onAdLoaded() {
                    interstitial.show();
                }

                public void onAdOpened() {
                }
            });
        }
    }

    /**
     * Mirrors the AdMob path with the networks swapped: Facebook first, AdMob on error.
     */
    public static void showFacebookInterstitial(final Context context) {
        clickCount++;

        if (clickCount == adInterval) {

            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, AppConfig.facebookFullId);
            clickCount = 0;
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Fallback to AdMob with admobFullId. Its onAdFailedToLoad is empty, so the
                    // two networks never call each other in a loop.
                    final InterstitialAd interstitialAdAdmob = new InterstitialAd(context);

                    interstitialAdAdmob.setAdUnitId(AppConfig.admobFullId);
                    AdRequest adRequest = (new AdRequest.Builder()).build();
                    interstitialAdAdmob.loadAd(adRequest);
                    interstitialAdAdmob.setAdListener(new AdListener() {
                        public void onAdClosed() {
                        }

                        public void onAdFailedToLoad(int errorCode) {
                        }

                        public void onAdLeftApplication() {
                        }

                        public void onAdLoaded() {
                            interstitialAdAdmob.show();
                        }

                        public void onAdOpened() {
                        }
                    });
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            interstitialAd.loadAd();

        }
    }
}
