/*
 * Stages a video call screen for the contact named in the "name" extra. It uses a full-screen
 * window at full brightness, a camera preview on a SurfaceView, and a CallConnectTask posted 3
 * seconds after create. The Camera field is shared with CameraSurfaceCallback and the lifecycle
 * methods, which stop the preview on pause, restart it on resume and release the camera on
 * destroy, when the pending task is also removed. The buttons end the call, toggle the audio of
 * mediaPlayer once it is set, and swap cameras.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.status.call.CallConnectTask;
import app.status.call.CameraSurfaceCallback;
import app.ads.ui.AdManager;

import com.welnenix.Common.FullScreenVideoView;
import com.welnenix.R;

import java.io.IOException;
import java.util.Random;

public class VideoCallActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public FullScreenVideoView videoView;
    public Camera camera;
    public SurfaceView surfaceView;
    public ImageView endCallButton, recordScreenButton, muteButton, switchCameraButton;
    public LinearLayout connectingLayout;
    public TextView nameText;
    public String contactName;
    /**
     * Starts at id 1, which equals CAMERA_FACING_FRONT, so the first switch moves to id 0.
     */
    public int cameraId = 1;

    public Handler handler;
    public Runnable connectRunnable;

    /**
     * minDelay and maxDelay are the bounds for connectDelay, in milliseconds.
     */
    public int minDelay = 3000;
    public int maxDelay = 10 * 1000;
    public int connectDelay;
    public boolean muted = false;
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_call);
        activity = VideoCallActivity.this;

        contactName = getIntent().getExtras().getString("name");

        try {
            // nextInt(7001) returns 0 to 7000, so connectDelay lands between 3000 and 10000
            // inclusive.
            connectDelay = new Random().nextInt((maxDelay - minDelay) + 1) + minDelay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView = findViewById(R.id.videoView);
        connectingLayout = findViewById(R.id.llConnecting);
        nameText = findViewById(R.id.tvName);
        surfaceView = findViewById(R.id.surfaceView);
        endCallButton = findViewById(R.id.imgCallEnd);
        recordScreenButton = findViewById(R.id.imgRecordScreen);
        muteButton = findViewById(R.id.imgMuteAudio);
        switchCameraButton = findViewById(R.id.imgSwitchCamera);

        nameText.setText(contactName);

        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = 1F;
        getWindow().setAttributes(layout);

        handler = new Handler();
        connectRunnable = new CallConnectTask(this);
        // The handler is created on the main thread, and the same handler and runnable are kept in
        // fields so onDestroy can cancel the post.
        handler.postDelayed(connectRunnable, 3000);

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The camera is opened before the surface callback is added, so the camera field is
        // already set when the callback is registered.
        camera = Camera.open(cameraId);
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));

        endCallButton.setOnClickListener(this);
        recordScreenButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
    }

    /**
     * Maps a level from 0 to 100 to a logarithmic volume, 1 - ln(100 - level) / ln(100). Level 0
     * gives 0, level 50 gives about 0.15, and level 100 hits the guard and gives 1.
     */
    public final void setVolumeLevel(int level) {
        final int max = 100;
        final double percent = level;
        double volume = 1 - ((max - percent > 0 ? Math.log(max - percent) : 0) / Math.log(max));
        mediaPlayer.setVolume((float) volume, (float) volume);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgCallEnd:
                finish();
                break;

            case R.id.imgMuteAudio:
                // Until mediaPlayer is assigned, the mute button does nothing.
                if (mediaPlayer == null) {
                    return;
                }
                if (!muted) {
                    muted = true;
                    muteButton.setImageResource(R.drawable.ic_xml_unmute_svg);
                    setVolumeLevel(0);
                } else {
                    muted = false;
                    muteButton.setImageResource(R.drawable.ic_xml_mute_svg);
                    setVolumeLevel(100);
                }
                break;

            case R.id.imgSwitchCamera:
                // The current camera is stopped and released before the other id is opened, which
                // frees the hardware first.
                camera.stopPreview();
                camera.release();
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    camera = Camera.open(cameraId);
                } else {
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    camera = Camera.open(cameraId);
                }
                // Match the preview orientation to the current display rotation
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;
                // Display rotations 1, 2 and 3 stand for 90, 180 and 270 degrees; rotation 0
                // leaves degrees at 0.
                switch (rotation) {
                    case 1:
                        degrees = 90;
                        break;
                    case 2:
                        degrees = 180;
                        break;
                    case 3:
                        degrees = 270;
                        break;
                }
                int result;
                // The front camera uses a mirrored formula: orientation 270 at 0 degrees gives
                // (360 - 270) % 360 = 90. For the back camera, orientation 90 at 90 degrees gives
                // 0.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (360 - (info.orientation + degrees) % 360) % 360;
                } else {
                    result = (info.orientation - degrees + 360) % 360;
                }
                camera.setDisplayOrientation(result);
                try {
                    // A failure to attach the surface is only logged, and startPreview is still
                    // called.
                    camera.setPreviewDisplay(surfaceView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                VideoCallActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the camera and removing the pending task keep either from outliving the
        // screen.
        camera.release();
        if (handler != null) {
            handler.removeCallbacks(connectRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.stopPreview();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        camera.startPreview();
    }
}
