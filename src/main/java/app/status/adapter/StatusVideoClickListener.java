/*
 * Starts StatusPlayerActivity for one video path after the interstitial finishes, with the path
 * under "videoPath" and FLAG_ACTIVITY_NEW_TASK set.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import app.ads.ui.AdManager;

import com.welnenix.Activity.StatusPlayerActivity;

public class StatusVideoClickListener implements View.OnClickListener {
    public final String path;
    public final StatusVideoAdapter adapter;

    public StatusVideoClickListener(StatusVideoAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        AdManager.showInterstitial(adapter.activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                // Unlike StatusImageClickListener, nothing here is caught, so a launch failure
                // propagates out of onFinished.
                Intent frontImage = new Intent(adapter.activity, StatusPlayerActivity.class);
                frontImage.putExtra("videoPath", path);
                frontImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.activity.startActivity(frontImage);
            }
        });
    }
}
