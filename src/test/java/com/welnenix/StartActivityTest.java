/*
 * Runs StartActivity under Robolectric against a local MockWebServer, a Firebase reference and the
 * TestMedia provider, then checks what start-up leaves in shared static state. setUp queues one
 * call-video body, points the app at the server through system properties, and empties the remote
 * settings, ad counters and AppUtils media lists, so each test starts from the same state. The
 * tests cover the saved call video, how remote ad settings reach preferences and pace
 * interstitials, how a permitted media scan fills albums and folders, and how a missing camera
 * permission ends the activity.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.welnenix.Activity.StartActivity;
import com.welnenix.Common.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.listener.DownloadCallback;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.model.Album;
import app.model.Folder;
import app.model.MediaItem;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final long DAY = 86_400_000L;
    private final MockWebServer server = new MockWebServer();
    /**
     * Captured once per test so the dates given to makeMedia and the formatted date expected for
     * p2 come from the same instant.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the URLs below must be read only after the
        // server has started.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // This one queued body answers the single call-video download that the start triggers, and
        // its 16 bytes are what the wait loop checks for.
        server.enqueue(new MockResponse().setBody("call-video-bytes"));
        System.setProperty("welnenix.baseUrl", server.url("/").toString());
        System.setProperty("welnenix.videoCallFile", server.url("/call/video.mp4").toString());
        // Clearing the settings node keeps ad values written by one test from reaching the next
        // start.
        FirebaseDatabase.getInstance().getReference("com_welnenix").setValue(null);
        AdManager.showCounter = 0;
        AdManager.interstitialAd = null;
        AdManagerInterstitialAd.testAd = null;
        AppUtils.videos.clear();
        AppUtils.videoFolders.clear();
        AppUtils.imageFolders.clear();
        // Registering also empties the provider's rows, so media made by an earlier test is not
        // seen.
        TestMedia.register();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private StartActivity start() {
        // setup drives the activity through create, start and resume, and idling the main looper
        // then runs work posted during start-up before any assertion.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The dates sort, newest first, to b, a, c for videos and to p1, the two Screens images, then
     * p2 for images; anim.gif sits among the Screens images so the test can check it is left out.
     */
    private void makeMedia() throws Exception {
        TestMedia.video("Movies", "a.mp4", now - DAY, 5_000);
        TestMedia.video("Camera", "b.mp4", now, 5_000);
        TestMedia.video("Movies", "c.mp4", now - 2 * DAY, 5_000);
        TestMedia.image("Pictures", "p1.jpg", now);
        TestMedia.image("Screens", "anim.gif", now - DAY);
        TestMedia.image("Screens", "s.png", now - DAY);
        TestMedia.image("Pictures", "p2.jpg", now - 3 * DAY);
    }

    private static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) names.add(item.name);
        return names;
    }

    @Test
    public void startReadsSettingsFromNativeLibAndSavesCallVideo() throws Exception {
        StartActivity activity = start();

        assertSame(RuntimeEnvironment.getApplication(), AppController.instance);
        assertEquals(server.url("/").toString(), AppUtils.baseUrl);
        assertEquals(server.url("/call/video.mp4").toString(), AppUtils.currentFile);
        // takeRequest returns the first recorded request, which shows the download went to the
        // configured file URL.
        assertEquals("/call/video.mp4", server.takeRequest().getPath());
        File saved = DownloadCallback.getCallVideoFile(activity);
        assertEquals("video.mp4", saved.getName());
        // The download finishes off the test thread, so this polls up to 250 times with a 20 ms
        // sleep, about five seconds, until the file holds all 16 bytes of the body; on timeout the
        // content assertion below fails.
        for (int i = 0; i < 250 && !(saved.exists() && saved.length() == 16); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("call-video-bytes", new String(Files.readAllBytes(saved.toPath())));

        DownloadCallback callback = new DownloadCallback(activity);
        // An error response must leave the earlier download untouched, while a successful one
        // replaces its content.
        callback.onResponse(null, Response.error(404, ResponseBody.create(null, "not found")));
        assertEquals("call-video-bytes", new String(Files.readAllBytes(saved.toPath())));
        callback.onResponse(null, Response.success(ResponseBody.create(MediaType.get("video/mp4"), "new")));
        assertEquals("new", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void remoteAdSettingsBeforeAndAfterStartDriveInterstitials() {
        Map<String, Object> before = new HashMap<>();
        before.put("AdmobBanner", "banner-1");
        before.put("AdmobInterstitial", "inter-1");
        // Adcount is a Long here and the string "4" below, and the test expects both to be read
        // back as an int preference.
        before.put("Adcount", 2L);
        FirebaseDatabase.getInstance().getReference("com_welnenix").setValue(before);
        StartActivity activity = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("inter-1", prefs.getString("AdmobInterstitial", null));
        assertEquals(2, prefs.getInt("Adcount", 0));

        Map<String, Object> after = new HashMap<>();
        after.put("AdmobInterstitial", "inter-2");
        after.put("Adcount", "4");
        FirebaseDatabase.getInstance().getReference("com_welnenix").setValue(after);
        // No new start happens here, so these checks show that settings written while the activity
        // runs still reach preferences.
        assertEquals("inter-2", prefs.getString("AdmobInterstitial", null));
        assertEquals(4, prefs.getInt("Adcount", 0));
        // AdmobBanner is missing from the second map, yet its earlier value stays.
        assertEquals("banner-1", prefs.getString("AdmobBanner", null));

        int[] finished = {0};
        AdManager.showCounter = 0;
        for (int call = 0; call < 5; call++) {
            // Cleared each round, so a null afterwards means no interstitial was requested on that
            // call.
            AdManagerInterstitialAd.lastAdUnitId = null;
            AdManager.showInterstitial(activity, () -> finished[0]++);
            shadowOf(Looper.getMainLooper()).idle();
            // With Adcount 4 and the counter at 0, calls 0 and 4 request unit "inter-2" and calls
            // 1 to 3 request nothing.
            assertEquals("call " + call, call % 4 == 0 ? "inter-2" : null, AdManagerInterstitialAd.lastAdUnitId);
        }
        // The completion callback must run on every call, whether or not an ad was requested.
        assertEquals(5, finished[0]);
    }

    @Test
    public void grantedScanFillsVideosAlbumsAndImageFolders() throws Exception {
        grantAll();
        makeMedia();
        start();

        assertEquals(List.of("b.mp4", "a.mp4", "c.mp4"), names(AppUtils.videos));
        assertTrue(AppUtils.videos.get(0).path.endsWith("/Camera/b.mp4"));
        assertEquals(2, AppUtils.videoFolders.size());
        // Albums are expected in the order their newest video appears, so Camera, holding b, comes
        // before Movies.
        Album camera = AppUtils.videoFolders.get(0), movies = AppUtils.videoFolders.get(1);
        assertEquals("Camera", camera.subtitle);
        assertEquals(List.of("b.mp4"), names(camera.items));
        assertEquals("Movies", movies.subtitle);
        assertEquals(List.of("a.mp4", "c.mp4"), names(movies.items));
        // An album's thumbnail field holds the folder path, the same value each of its items
        // stores in folder.
        assertEquals(movies.thumbnail, movies.items.get(1).folder);
        assertTrue(movies.thumbnail.endsWith("/Movies/"));

        assertEquals(2, AppUtils.imageFolders.size());
        Folder pictures = AppUtils.imageFolders.get(0), screens = AppUtils.imageFolders.get(1);
        assertEquals("Pictures", pictures.name);
        assertEquals(2, pictures.files.size());
        // The second Pictures entry is p2, three days old, and its path field is expected to hold
        // that date as formatted by AppUtils.formatDate.
        assertEquals(AppUtils.formatDate(now - 3 * DAY), pictures.files.get(1).path);
        assertEquals("Screens", screens.name);
        // Screens holds anim.gif and s.png on disk, but only s.png is expected in the folder.
        assertEquals(1, screens.files.size());
        assertTrue(screens.files.get(0).name.endsWith("/Screens/s.png"));
    }

    @Test
    public void deniedPermissionShowsMessageAndFinishes() throws Exception {
        // Storage is granted and camera is not, which the test expects to count as a denied
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        makeMedia();
        StartActivity activity = start();

        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(AppUtils.videos.isEmpty());
    }
}
