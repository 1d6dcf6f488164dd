package app.player.listener;

import com.google.android.gms.ads.VideoController;
import com.welnenix.Activity.DashboardActivity;

/**
 * Video callbacks of the dashboard's native ad, registered only when the ad has a video asset.
 */
public class AdVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public AdVideoCallback(DashboardActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        // The ad's video has played to its end; nothing more is done here.
        super.onVideoEnd();
    }
}
