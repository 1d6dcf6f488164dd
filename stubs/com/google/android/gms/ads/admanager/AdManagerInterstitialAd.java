// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: an ad service with no fill.
// Every load fails with error code 3 unless a test has set testAd; show() only reports the ad as shown and
// dismiss() (stand-in only) is the user closing it.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerInterstitialAd {
    /** Stand-in only: while set, every load delivers this ad instead of failing. */
    public static AdManagerInterstitialAd testAd;
    /** Stand-in only: the ad unit id of the latest load. */
    public static String lastAdUnitId;

    private FullScreenContentCallback callback;

    /** Answers on the main looper, with the ad testAd held when the load was asked for. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            final AdManagerInterstitialAdLoadCallback loadCallback) {
        lastAdUnitId = adUnitId;
        final AdManagerInterstitialAd ad = testAd;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    loadCallback.onAdLoaded(ad);
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }

    /** Stand-in only: the user closes the shown ad. */
    public void dismiss() {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
