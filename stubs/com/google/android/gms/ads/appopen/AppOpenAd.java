// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: an ad service with no fill.
// Every load fails with error code 3 unless a test has set testAd (see StandInFullScreenAd).
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class AppOpenAd extends StandInFullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /** Stand-in only: while set, every load delivers this ad instead of failing. */
    public static AppOpenAd testAd;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        answer(testAd, loadCallback);
    }
}
