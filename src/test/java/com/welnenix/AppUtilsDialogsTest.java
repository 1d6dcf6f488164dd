/*
 * Checks the app's dialogs under Robolectric: the web page's progress dialog, the start screen's
 * loading and no-internet dialogs, and the error dialog shown when the call video download fails.
 * Each test first clears the static dialogs kept in AppUtils. It also points the two welnenix
 * system properties at a MockWebServer, whose queued response answers the start screen's call
 * video request. The main looper is driven by hand, so every step that posts work is followed by
 * an idle before it is checked.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.welnenix.Activity.StartActivity;
import com.welnenix.Activity.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ads.ui.AppUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 20: the dialogs, reached from the start screen (its call video from the server). */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsDialogsTest {
    /**
     * As a JUnit rule the server is started before each test and shut down after it, on a fresh
     * port each time, which is why the URLs are set in setUp rather than once.
     */
    @Rule public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // These dialogs are static and outlive a test, so any left by an earlier test are dropped;
        // the checks on loadingDialog and progressDialog then see only dialogs made in this test.
        AppUtils.progressDialog = AppUtils.loadingDialog = null;
        System.setProperty("welnenix.baseUrl", server.url("/").toString());
        // The call video URL is the path answered by the single response that start() queues.
        System.setProperty("welnenix.videoCallFile", server.url("/call.mp4").toString());
        // Granted before any screen is built, so each test runs with these permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestMedia.register();
    }

    /**
     * The response must be queued before setup (create, start, resume), since the call video
     * download begins at start; the idle then runs what the start posted.
     */
    private ActivityController<StartActivity> start(int status) {
        server.enqueue(new MockResponse().setResponseCode(status).setBody("video"));
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    @Test
    public void progressFollowsPageLoad() {
        // The link is the loopback address, and progress is fed by calling the page's chrome
        // client directly rather than by loading a page.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "T").putExtra("link", "http://127.0.0.1/")).setup().get();
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 30);
        ProgressDialog first = AppUtils.progressDialog;
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 60);
        // After 30 and then 60, the dialog from the first call is hidden while the one now in the
        // field shows, so they are different objects: each update below 100 replaces the dialog,
        // and 100 hides the current one.
        assertFalse(first.isShowing());
        assertTrue(AppUtils.progressDialog.isShowing());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertFalse(AppUtils.progressDialog.isShowing());
    }

    /**
     * Sets the active network the connectivity manager reports, null meaning none, then broadcasts
     * the change so registered receivers run; the idle delivers it before the caller asserts.
     */
    private void network(Context context, NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startScreenLoadingAndNoInternetDialogs() {
        ActivityController<StartActivity> start = start(200);
        StartActivity activity = start.get();
        // By the time start() returns, the loading dialog has been shown and dismissed again.
        assertTrue(ShadowDialog.getShownDialogs().contains(AppUtils.loadingDialog));
        assertFalse(AppUtils.loadingDialog.isShowing());

        network(activity, null);
        assertTrue(AppUtils.no_intetnet_dialog.isShowing());
        // A connected Wi-Fi network hides the no-internet dialog, finishes this activity and
        // starts StartActivity again.
        network(activity, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(AppUtils.no_intetnet_dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the activity is destroyed, losing the network must not bring the dialog back.
        start.pause().stop().destroy();
        network(activity, null);
        assertFalse(AppUtils.no_intetnet_dialog.isShowing());
    }

    @Test
    public void failedCallVideoDownloadShowsServerError() throws Exception {
        start(404);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The error dialog arrives from the failed download rather than within the idle, so this
        // polls up to 250 times at 20 ms, about 5 s, idling each time, until the latest dialog has
        // an OK button.
        for (int i = 0; i < 250 && dialog.findViewById(R.id.btnOk) == null; i++, dialog = ShadowDialog.getLatestDialog()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ooops!", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString().startsWith("Some problems"));
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
    }
}
