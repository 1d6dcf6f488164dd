package app.status.call;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import app.ads.listener.DownloadCallback;

import com.welnenix.Activity.VideoCallActivity;

/**
 * Runs when the call "connects": hides the connecting view and plays the call video downloaded at
 * start in the call's video view, looping. Its MediaPlayer is kept for the mute button.
 */
public class CallConnectTask implements Runnable {

    public final VideoCallActivity activity;

    public CallConnectTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connectingLayout.setVisibility(View.GONE);
        activity.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                activity.mediaPlayer = mediaPlayer;
            }
        });
        activity.videoView.setVideoURI(Uri.fromFile(DownloadCallback.getCallVideoFile(activity)));
        activity.videoView.start();
    }
}
