// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: an ad service with no fill.
// Every load fails with error code 3 unless a test has set testAd (see StandInFullScreenAd).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.StandInFullScreenAd;

public class AdManagerInterstitialAd extends StandInFullScreenAd {
    /** Stand-in only: while set, every load delivers this ad instead of failing. */
    public static AdManagerInterstitialAd testAd;
    /** Stand-in only: the ad unit id of the latest load. */
    public static String lastAdUnitId;

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        lastAdUnitId = adUnitId;
        answer(testAd, loadCallback);
    }
}
