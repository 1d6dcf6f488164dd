/*
 * Drives the room list and the video call screen under Robolectric. A click on a room row must
 * start the call with that room's title. A call must open the front camera, show its preview,
 * switch from connecting to a looping video after three seconds, mute through the media player,
 * switch cameras and release the camera on destroy. Static ad and file fields are reset before
 * each test, and registered camera infos are cleared after it, so tests don't see each other's
 * state. Timers run by idling the main looper for set durations, so a call ended early can be
 * checked against a later start.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.listener.DownloadCallback;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.player.adapter.RoomAdapter;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.welnenix.Activity.ChatRoomActivity;
import com.welnenix.Activity.VideoCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    @Before
    public void reset() {
        // Static fields outlive a single test, so each test starts with no shown ads counted, no
        // loaded interstitial or listener, and interstitial loads reporting no fill because testAd
        // is null.
        AdManager.showCounter = 0;
        AdManager.interstitialAd = null;
        AdManager.listener = null;
        AdManagerInterstitialAd.testAd = null;
        AppUtils.currentFile = "/files/call.mp4";
    }

    @After
    public void clear() {
        AppUtils.currentFile = null;
        // Drops the camera infos that cameraInfo registered, so a later test sees none until it
        // adds its own.
        ShadowCamera.clearCameraInfo();
    }

    private static ActivityController<VideoCallActivity> call(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and camera
        // exist when this returns.
        return Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
    }

    /**
     * Registers the facing and sensor orientation for a camera id, which the camera switch then
     * reads through Camera.getCameraInfo.
     */
    private static void cameraInfo(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void roomOpensCallUnderItsName() {
        ChatRoomActivity rooms = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
        // Runs posted work, such as ad loads and list layout, before the adapter and rows are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        RoomAdapter adapter = rooms.adapter;
        assertEquals(120, adapter.getItemCount());
        // Ad rows sit at the checked positions 0, 6 and 114 among 120 items, with a room row at 5
        // between them.
        for (int p : new int[] {0, 6, 114}) assertEquals(adapter.adViewType, adapter.getItemViewType(p));
        assertEquals(adapter.roomViewType, adapter.getItemViewType(5));

        RecyclerView list = rooms.recyclerView;
        assertNotNull(((RoomAdapter.RoomAdHolder) list.findViewHolderForAdapterPosition(0)).templateView);
        RoomAdapter.RoomHolder room = (RoomAdapter.RoomHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Chat Room 1", room.titleText.getText().toString());
        assertTrue(room.onlineText.getText().toString().endsWith(" Online"));
        room.mainLayout.performClick();

        // The click only records the intent; the test builds the call activity from it to see the
        // room title arrive as its name.
        Intent next = shadowOf(rooms).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Chat Room 1", call(next).get().nameText.getText().toString());
    }

    @Test
    public void callConnectsPlaysMutesSwitchesAndEnds() throws Exception {
        // The file only has to exist with some content; its URI is what the call later plays.
        File video = DownloadCallback.getCallVideoFile(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {1, 2, 3});
        }
        ActivityController<VideoCallActivity> controller = call(new Intent().putExtra("name", "Chat Room 7"));
        VideoCallActivity activity = controller.get();
        Camera front = activity.camera;
        // Id 1 is opened first, before any camera info has been registered.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        SurfaceHolder holder = activity.surfaceView.getHolder();
        // The fake holder never fires its callbacks by itself, so surfaceCreated is called on each
        // one to make the activity attach the holder and start the preview.
        for (SurfaceHolder.Callback cb : shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        assertSame(holder, shadowOf(front).getPreviewDisplay());
        assertTrue(shadowOf(front).isPreviewing());

        ShadowVideoView videoView = shadowOf(activity.videoView);
        // At 2,900 ms the call still shows connecting; the next 100 ms reach 3,000 ms, when the
        // layout hides and the video starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, activity.connectingLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, activity.connectingLayout.getVisibility());
        assertEquals(Uri.fromFile(video).toString(), videoView.getVideoURIString());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

        // No player has been prepared yet, so mute is ignored and muted stays false.
        activity.muteButton.performClick();
        assertFalse(activity.muted);
        MediaPlayer player = new MediaPlayer();
        // Firing the prepared callback by hand gives the activity a player, which it keeps and
        // sets to loop.
        videoView.getOnPreparedListener().onPrepared(player);
        assertSame(player, activity.mediaPlayer);
        ShadowMediaPlayer shadowPlayer = shadowOf(player);
        assertTrue(player.isLooping());
        // Each press flips the volume of both channels between 0 and 1.
        activity.muteButton.performClick();
        assertEquals(0f, shadowPlayer.getLeftVolume(), 0f);
        assertEquals(0f, shadowPlayer.getRightVolume(), 0f);
        activity.muteButton.performClick();
        assertEquals(1f, shadowPlayer.getLeftVolume(), 0f);

        // The back camera is at id 0 with sensor orientation 90, and the front camera is at id 1
        // with 270.
        cameraInfo(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        cameraInfo(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Switching releases the open front camera and opens id 0, whose preview shows at its
        // registered 90 degrees.
        activity.switchCameraButton.performClick();
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        // A second press goes back to the front camera, id 1.
        activity.switchCameraButton.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        activity.endCallButton.performClick();
        assertTrue(activity.isFinishing());
        // activity.camera is now the front camera from the second switch, and destroy must release
        // it.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.camera).isReleased());
    }

    @Test
    public void callEndedBeforeConnectingNeverPlays() {
        // Ends the call before the three-second connect delay has passed.
        ActivityController<VideoCallActivity> controller = call(new Intent().putExtra("name", "Chat Room 2"));
        VideoCallActivity activity = controller.get();
        activity.endCallButton.performClick();
        controller.pause().stop().destroy();
        // Ten seconds of idling would run the connect timer if ending the call had left it
        // pending; instead the video never gets a URI and the connecting layout stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(activity.videoView).getVideoURIString());
        assertEquals(View.VISIBLE, activity.connectingLayout.getVisibility());
    }
}
