/*
 * Checks DashboardActivity's navigation: its home tiles, its drawer items, back handling with the
 * drawer, and the in-app update flow. setUp clears the static test ads and builds the activity
 * through setup before every test. Each click is then checked through the next intent the shadow
 * activity records, which next() takes off its queue. The last test swaps in a
 * FakeAppUpdateManager from Play Core's testing package to drive install states without a store.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.welnenix.Activity.ChatRoomActivity;
import com.welnenix.Activity.DashMainActivity;
import com.welnenix.Activity.DashboardActivity;
import com.welnenix.Activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;

    @Before
    public void setUp() {
        AdManager.interstitialAd = null;
        AdManagerInterstitialAd.testAd = null;
        UnifiedNativeAd.testAd = null;
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes the intent from the shadow's queue, so successive clicks are checked in
     * order; it gives null when nothing was started.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Closing the drawer is animated: a second of fake time is run, computeScroll is called once
     * by hand so the drawer's scroller applies its last position, and the looper is idled again
     * before the state is read.
     */
    private boolean drawerOpenAfterSettling() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void tilesOpenTheirScreens() {
        // Each row pairs a tile id with the selectedMenu page its intent must carry: video player
        // 0, gallery 3, status saver 2.
        int[][] pages = {{R.id.llVideoPlayer, 0}, {R.id.llGallery, 3}, {R.id.llStatusSaver, 2}};
        for (int[] tile : pages) {
            activity.findViewById(tile[0]).performClick();
            Intent intent = next();
            assertOpens(DashMainActivity.class, intent);
            assertEquals(tile[1], intent.getIntExtra("selectedMenu", -1));
        }
        // The random video call tile opens ChatRoomActivity, and more apps sends a VIEW intent
        // whose data is the strMoreApp string.
        activity.findViewById(R.id.llRandomVideoCall).performClick();
        assertOpens(ChatRoomActivity.class, next());
        activity.findViewById(R.id.llMoreApp).performClick();
        Intent more = next();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.strMoreApp), more.getDataString());
    }

    @Test
    public void drawerItemsAndBack() throws Exception {
        Menu menu = activity.navigationView.getMenu();
        // Items are fired by id through the menu rather than by tapping views in the drawer.
        menu.performIdentifierAction(R.id.navInviteFriend, 0);
        // Invite wraps a SEND intent in a chooser; the image it shares is written to
        // shareimage.jpg in the external cache, must not be empty, and the send intent must grant
        // read access to its stream uri.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppUtils.playStoreUrl, send.getStringExtra(Intent.EXTRA_TEXT));
        File image = new File(activity.getExternalCacheDir(), "shareimage.jpg");
        assertTrue(image.length() > 0);
        TestMedia.assertGrantsRead(image, send, send.getParcelableExtra(Intent.EXTRA_STREAM));

        menu.performIdentifierAction(R.id.navRateUs, 0);
        assertEquals("market://details?id=com.welnenix", next().getDataString());

        menu.performIdentifierAction(R.id.navPrivacyPolicy, 0);
        Intent policy = next();
        assertOpens(WebViewActivity.class, policy);
        assertEquals("Privacy Policy", policy.getStringExtra("title"));
        assertEquals(activity.getString(R.string.strPrivacyLink), policy.getStringExtra("link"));

        // Opened without animation, so the drawer starts fully open; choosing Home must then close
        // it.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(R.id.navHome, 0);
        assertFalse(drawerOpenAfterSettling());

        // Back with the drawer open only closes the drawer; a second back, with it closed,
        // finishes the activity.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertFalse(drawerOpenAfterSettling());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckRunsWithoutPlayStoreAndStops() {
        // Without a fake, the activity holds a real update manager; request code 11 with
        // RESULT_CANCELED is reported as a failed download through a toast, and the teardown then
        // runs with that manager in place.
        assertNotNull(activity.appUpdateManager);
        assertFalse(activity.appUpdateManager instanceof FakeAppUpdateManager);
        activity.onActivityResult(11, Activity.RESULT_CANCELED, null);
        assertEquals("App download failed", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void installListenerCompletesOnlyADownloadedUpdate() throws Exception {
        // The fake reports an update with version code 2, and the collector records every state
        // the fake emits as the update is accepted, started and downloaded.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        List<InstallState> states = new ArrayList<>();
        InstallStateUpdatedListener collector = states::add;
        fake.registerListener(collector);
        fake.setUpdateAvailable(2);
        activity.appUpdateManager = fake;
        assertTrue(activity.appUpdateManager.startUpdateFlowForResult(
                fake.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, activity, 11));
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        fake.unregisterListener(collector);
        // The last state collected is DOWNLOADED; the earlier ones, at least one, are fed to the
        // activity's listener first and must not bring up the install splash screen, which only
        // DOWNLOADED then does.
        InstallState downloaded = states.remove(states.size() - 1);
        assertEquals(InstallStatus.DOWNLOADED, downloaded.installStatus());
        assertFalse(states.isEmpty());
        for (InstallState state : states) activity.installStateListener.onStateUpdate(state);
        assertFalse(fake.isInstallSplashScreenVisible());
        activity.installStateListener.onStateUpdate(downloaded);
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
