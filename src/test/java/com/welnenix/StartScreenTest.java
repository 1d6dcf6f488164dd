/*
 * Drives the clicks on the StartActivity screen under Robolectric and checks which activities and
 * dialogs they start. The single test covers the start button with no ad, with an ad still loading
 * and with a loaded ad that must be dismissed, then the three store tiles and the exit dialog on
 * back. reset clears the static AdManager and test-ad fields, since those outlive any one
 * activity.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.welnenix.Activity.DashboardActivity;
import com.welnenix.Activity.StartActivity;

import app.ads.ui.AdManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    @After
    public void reset() {
        AdManager.showCounter = 0;
        AdManager.interstitialAd = null;
        AdManager.listener = null;
        AdManagerInterstitialAd.testAd = null;
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Job 4: the start button (with and without an interstitial), the three store tiles, back. */
    @Test
    public void startButtonStoreTilesAndExit() throws Exception {
        // The queued body serves the call-video download that the start triggers.
        server.enqueue(new MockResponse().setBody("video"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("welnenix.baseUrl", server.url("/").toString());
        System.setProperty("welnenix.videoCallFile", server.url("/call.mp4").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestMedia.register();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        ShadowActivity shadow = shadowOf(start);

        // No ad anywhere: the dashboard opens once, and the failed load does not open it again.
        start.startButton.performClick();
        idle();
        assertStarted(shadow, DashboardActivity.class);
        assertNull(shadow.getNextStartedActivity());

        // An ad to be had: still none loaded, so the dashboard opens at once and the ad loads.
        AdManagerInterstitialAd ad = AdManagerInterstitialAd.testAd = new AdManagerInterstitialAd();
        start.startButton.performClick();
        assertStarted(shadow, DashboardActivity.class);
        idle();
        // After idling, the loaded ad must be the very instance placed in testAd.
        assertSame(ad, AdManager.interstitialAd);
        // Next click shows it; the dashboard waits for its dismissal.
        start.startButton.performClick();
        assertNull(shadow.getNextStartedActivity());
        // Dismissing the ad is what starts the dashboard, and only once.
        ad.dismiss();
        assertStarted(shadow, DashboardActivity.class);
        assertNull(shadow.getNextStartedActivity());

        Set<String> links = new HashSet<>();
        // Each tile must open a market details link, and the set size check below needs all three
        // links to differ.
        for (int id : new int[] {R.id.mRelativeLayoutApp1, R.id.mRelativeLayoutApp2, R.id.mRelativeLayoutApp3}) {
            start.findViewById(id).performClick();
            Intent store = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("market://details?id="));
            links.add(store.getDataString());
        }
        assertEquals(3, links.size());

        start.onBackPressed();
        // The negative button keeps the activity open; a second back press followed by the
        // positive button finishes it.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(start.isFinishing());
        start.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(start.isFinishing());
    }

    private static AlertDialog exitDialog() {
        // Reads the most recent dialog, so it must be called right after onBackPressed, and it
        // fails unless that dialog is showing the exit question.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void assertStarted(ShadowActivity shadow, Class<? extends Activity> expected) {
        // getNextStartedActivity consumes the intent, so each call checks one start, and a null
        // afterwards proves no extra start happened.
        Intent next = shadow.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs the tasks posted to the main looper, such as ad load results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
