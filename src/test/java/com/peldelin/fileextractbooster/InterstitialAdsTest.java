/*
 * Checks the order of ad sources in showInterstitial. Only every second call loads an ad. With
 * admobEnabled exactly "true", AdMob loads first and Facebook loads once background work settles;
 * with any other value the order is reversed.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.InterstitialAd;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.AppConfig;
import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.InterstitialAds;

import org.junit.Before;
import org.junit.Test;

public class InterstitialAdsTest extends HostTestCase {

    /**
     * The load counters are static on both ad classes, so they are zeroed before each test.
     */
    @Before
    public void resetLoads() {
        InterstitialAd.loadCount = 0;
        com.facebook.ads.InterstitialAd.loadCount = 0;
    }

    private void assertLoads(int admob, int facebook) {
        assertEquals(admob, InterstitialAd.loadCount);
        assertEquals(facebook, com.facebook.ads.InterstitialAd.loadCount);
    }

    @Test
    public void admobFirstEverySecondCallThenFacebookOnce() {
        AppConfig.admobEnabled = "true";
        InterstitialAds.showInterstitial(app);
        assertLoads(0, 0);
        // With adInterval 2 from HostTestCase, the first call only counts, and the second call
        // loads and resets clickCount to 0.
        assertEquals(1, InterstitialAds.clickCount);

        InterstitialAds.showInterstitial(app);
        assertLoads(1, 0);
        assertEquals(0, InterstitialAds.clickCount);
        settle();
        assertLoads(1, 1);
    }

    @Test
    public void anyOtherValueAsksFacebookFirstThenAdmobOnce() {
        // "TRUE" falls to the Facebook-first branch, so the comparison is case-sensitive.
        AppConfig.admobEnabled = "TRUE";
        InterstitialAds.showInterstitial(app);
        InterstitialAds.showInterstitial(app);
        assertLoads(0, 1);
        settle();
        assertLoads(1, 1);
    }
}
