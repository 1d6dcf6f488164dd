// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: a native ad's assets. The
// SDK makes none (no fill); a test writes its own subclass and sets testAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    /** Stand-in only: while set, every AdLoader load delivers this ad instead of failing. */
    public static UnifiedNativeAd testAd;

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract NativeAd.Image getIcon();

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
