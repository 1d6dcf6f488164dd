/*
 * Reads the MediaItem from the intent in onCreate, sets the toolbar title and points the ExoMedia
 * VideoView at the item's path. Playback starts in onPostResume and pauses in onPause. Back goes
 * through the interstitial step first.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.model.MediaItem;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.welnenix.R;

/**
 * Plays the video handed over as the "videoDetails" extra, with its name as the title.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public Activity activity;
    public VideoView videoView;
    public MediaItem video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        activity = this;

        // The extra must be present, because video is used below with no null check.
        video = (MediaItem) getIntent().getSerializableExtra("videoDetails");
        AppUtils.setupToolbar(activity, video.name);

        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(video.path));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Starts playback on first show and resumes it after onPause.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only from onFinished, so back waits until the interstitial step
        // ends.
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                VideoPlayerActivity.super.onBackPressed();
            }
        });
    }
}
