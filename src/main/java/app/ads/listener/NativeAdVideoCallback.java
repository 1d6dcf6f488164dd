package app.ads.listener;

import com.google.android.gms.ads.VideoController;
import com.welnenix.Activity.StartActivity;

/**
 * Video callbacks of the start screen's native ad, registered only when the ad has a video asset.
 */
public class NativeAdVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public NativeAdVideoCallback(StartActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        // The ad's video has played to its end; nothing more is done here.
        super.onVideoEnd();
    }
}
