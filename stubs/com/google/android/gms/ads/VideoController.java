// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: a native ad's video, which
// a stand-in ad never has (a test may override hasVideoContent()).
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // No video plays, so no callback is ever made.
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
