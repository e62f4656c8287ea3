/*
 * Covers the welcome activity: its banner area and its Start and Rate buttons. Every ad load here
 * reports failure, so the banner check shows what the activity does when AdMob fails. The Rate
 * test registers resolvers for the store Intents to control which one the activity is able to
 * open.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.peldelin.fileextractbooster.Nidhirupa_activity.Nidhirupa_SpalshActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class WelcomeTest extends HostTestCase {
    private Nidhirupa_SpalshActivity welcome;

    @Before
    public void openWelcome() {
        grantStorage();
        welcome = Robolectric.buildActivity(Nidhirupa_SpalshActivity.class).setup().get();
    }

    /**
     * Finds views by their visible text and returns the first match; get(0) throws if no view has
     * that text.
     */
    private View button(String text) {
        ArrayList<View> found = new ArrayList<>();
        welcome.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void bannerFallsBackToFacebookAndStartOpensTheTabs() {
        ViewGroup container = (ViewGroup) welcome.findViewById(R.id.adView);
        // Child 0 is the AdMob banner; the Facebook banner is added as a second child after
        // AdMob's load fails.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(1) instanceof com.facebook.ads.AdView);

        button("Start").performClick();
        assertEquals(Nidhirupa_MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheMarketOrElseTheStorePage() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.peldelin.fileextractbooster"));
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.peldelin.fileextractbooster"));
        // With checkActivities on, starting an Intent that no activity resolves throws, so at
        // first only the web page can open.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser());

        // The market Intent does not resolve yet, so Rate falls back to the store web page.
        button("Rate").performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

        // Once the market Intent resolves too, Rate opens it instead of the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, browser());
        button("Rate").performClick();
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    /**
     * Any activity entry is enough to make an Intent resolvable; the package and class names here
     * are arbitrary.
     */
    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        return info;
    }
}
