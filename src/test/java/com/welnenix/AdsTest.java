/*
 * Robolectric tests of the ad flow: the interstitial step AdManager puts in front of navigation,
 * the banner and native ads of the dashboard and chat room screens, and AppOpenManager's app-open
 * ad. Each test sets the ad classes' static testAd to decide what a load delivers. reset clears
 * these and AdManager's static state around every test, so no test sees another's ads or counter.
 * idle drains the main looper, which delivers the loads and started activities the code under test
 * has queued.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welnenix.Activity.ChatRoomActivity;
import com.welnenix.Activity.DashMainActivity;
import com.welnenix.Activity.DashboardActivity;
import com.welnenix.Common.AppController;
import com.welnenix.Common.AppOpenManager;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Counts its show calls, so a test can check how often the interstitial appeared.
     */
    static class Interstitial extends AdManagerInterstitialAd {
        int shows;

        @Override
        public void show(Activity activity) {
            shows++;
            super.show(activity);
        }
    }

    /**
     * Runs both before and after each test, because the ad state is static and would otherwise
     * carry over between tests in the same process.
     */
    @Before
    @After
    public void reset() {
        AdManager.showCounter = 0;
        AdManager.interstitialAd = null;
        AdManager.listener = null;
        AdManagerInterstitialAd.testAd = null;
        AppOpenAd.testAd = null;
        UnifiedNativeAd.testAd = null;
        AppOpenManager.isShowingAd = false;
    }

    /** Job 5: with no ad every caller goes on once (a failed load adds nothing); each Adcount-th asks for a load. */
    @Test
    public void withoutAdEveryCallerGoesOnOnce() {
        AdManager.prefs().edit().putInt("Adcount", 2).commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(dashboard);
        View tile = dashboard.findViewById(R.id.llRandomVideoCall);
        for (int call = 0; call < 3; call++) {
            // Call 0 asks for a load while testAd is null, so nothing loads. testAd is set before
            // call 1, but with Adcount 2 only call 2 asks again, which is why interstitialAd is
            // non-null only after call 2.
            if (call == 1) AdManagerInterstitialAd.testAd = new AdManagerInterstitialAd();
            tile.performClick();
            idle();
            assertStarted(shadow, ChatRoomActivity.class);
            // Exactly one start per click. A second started activity would mean the caller went on
            // twice.
            assertNull(shadow.getNextStartedActivity());
            assertEquals(call == 2, AdManager.interstitialAd != null);
        }
    }

    /** Job 5: with Adcount 3, calls 0, 3 and 6 show the ad; its dismissal lets the caller go on and loads the next. */
    @Test
    public void adShownOnEveryThirdCallUntilDismissed() {
        AdManager.prefs().edit().putInt("Adcount", 3).commit();
        Interstitial ad = new Interstitial();
        AdManagerInterstitialAd.testAd = ad;
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(dashboard);
        // The ad is loaded before the first click, so call 0 can show it.
        AdManager.loadInterstitial(dashboard);
        idle();
        View tile = dashboard.findViewById(R.id.llGallery);
        for (int call = 0; call < 7; call++) {
            tile.performClick();
            // On a showing call nothing starts and interstitialAd stays cleared until dismiss lets
            // the caller go on. On any other call the screen opens at once.
            if (call % 3 == 0) {
                assertNull(shadow.getNextStartedActivity());
                assertNull(AdManager.interstitialAd);
                ad.dismiss();
            }
            assertEquals(3, assertStarted(shadow, DashMainActivity.class).getIntExtra("selectedMenu", -1));
            assertNull(shadow.getNextStartedActivity());
            // After each call the same ad is held again: reloaded after a dismissal, untouched
            // otherwise.
            idle();
            assertSame(ad, AdManager.interstitialAd);
        }
        // Seven calls with Adcount 3 give shows at calls 0, 3 and 6.
        assertEquals(3, ad.shows);

        // Adcount 0 must neither close the dashboard nor stop the caller from going on.
        AdManager.prefs().edit().putInt("Adcount", 0).commit();
        tile.performClick();
        assertFalse(dashboard.isFinishing());
        assertStarted(shadow, DashMainActivity.class);
    }

    /** Job 5: an ad that fails to show is cleared and lets the caller go on. */
    @Test
    public void adFailingToShowLetsCallerGoOn() {
        // This ad reports a show failure straight from show, through the callback it was given,
        // and puts up no full-screen content.
        AdManagerInterstitialAd.testAd = new AdManagerInterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Not shown.", "test"));
            }
        };
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AdManager.loadInterstitial(dashboard);
        idle();
        dashboard.findViewById(R.id.llGallery).performClick();
        assertStarted(shadowOf(dashboard), DashMainActivity.class);
        assertNull(AdManager.interstitialAd);
    }

    /** Job 6: banner and native ads (a TemplateView row, the dashboard's ad view) on their screens. */
    @Test
    public void bannerAndNativeAdsFillTheirViews() {
        // With no testAd and no banner unit, the dashboard's ad area stays empty and the progress
        // dialog ends up closed.
        DashboardActivity empty = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        assertEquals(0, ((RelativeLayout) empty.findViewById(R.id.rlAdvertisement)).getChildCount());
        assertFalse(AppUtils.progressDialog.isShowing());

        UnifiedNativeAd.testAd = new FakeNativeAd();
        // A banner unit in the preferences lets the chat room build a banner. The fake native ad
        // fills the dashboard and the list's ad rows.
        AdManager.prefs().edit().putString("AdmobBanner", "banner-unit").commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ChatRoomActivity rooms = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
        idle();

        RelativeLayout dashboardAd = dashboard.findViewById(R.id.rlAdvertisement);
        assertTrue(dashboardAd.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("Headline", text(dashboardAd, R.id.ad_headline));
        assertEquals("Install", text(dashboardAd, R.id.ad_call_to_action));
        assertFalse(AppUtils.progressDialog.isShowing());

        RelativeLayout banner = rooms.findViewById(R.id.rlAdvertisement);
        assertEquals(1, banner.getChildCount());
        assertEquals("banner-unit", ((PublisherAdView) banner.getChildAt(0)).getAdUnitId());

        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        list.scrollToPosition(0); // the filled ad row grows above the focused first room
        idle();
        // After the scroll to the top, the first child is an ad row, since it holds the template
        // views.
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.template_ad_view).getVisibility());
        assertEquals("Headline", text(row, R.id.template_headline));
        assertEquals("Body", text(row, R.id.template_body));
    }

    /** Job 6: a loaded app-open ad shows once when an activity starts; dismissed, the next is loaded. */
    @Test
    public void appOpenAdShownOnceOnActivityStart() {
        int[] shows = {0};
        // Counts shows across both activity starts below.
        AppOpenAd ad = AppOpenAd.testAd = new AppOpenAd() {
            @Override
            public void show(Activity activity) {
                shows[0]++;
                super.show(activity);
            }
        };
        AppOpenManager manager = ((AppController) RuntimeEnvironment.getApplication()).appOpenManager;
        manager.loadAd();
        idle();
        // Two activity starts give one show: isShowingAd stays true after the first, so the second
        // start shows nothing.
        Robolectric.buildActivity(ChatRoomActivity.class).setup();
        Robolectric.buildActivity(ChatRoomActivity.class).setup();
        assertEquals(1, shows[0]);
        assertTrue(AppOpenManager.isShowingAd);

        // Dismissing clears isShowingAd and appOpenAd. The next load, delivered by idle, then puts
        // the same testAd back.
        ad.dismiss();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(manager.appOpenAd);
        idle();
        assertSame(ad, manager.appOpenAd);
    }

    /**
     * Has no advertiser and no icon, so a TemplateView hides those views. It does have a rating
     * and a video controller.
     */
    static class FakeNativeAd extends UnifiedNativeAd {
        @Override public String getHeadline() { return "Headline"; }
        @Override public String getBody() { return "Body"; }
        @Override public String getCallToAction() { return "Install"; }
        @Override public String getAdvertiser() { return null; }
        @Override public Double getStarRating() { return 4.5; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public VideoController getVideoController() { return new VideoController(); }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started activity from the shadow's queue, so each call consumes one start.
     * Returns its intent for further checks.
     */
    private static Intent assertStarted(ShadowActivity shadow, Class<? extends Activity> expected) {
        Intent next = shadow.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Runs every task queued on the main looper, so ad loads and posted callbacks arrive before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
