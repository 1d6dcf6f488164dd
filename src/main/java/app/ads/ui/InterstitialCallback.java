package app.ads.ui;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Cleared when shown, so a later showInterstitial call won't reuse this ad and loads another
 * instead.
 */
public class InterstitialCallback extends FullScreenContentCallback {
    public final Activity activity;

    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        // Not shown: cleared like a shown ad, and the waiting caller continues
        AdManager.interstitialAd = null;
        if (AdManager.listener != null) {
            AdManager.listener.onFinished();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Let the waiting caller continue
        if (AdManager.listener != null) {
            AdManager.listener.onFinished();
        }
        // Preload the next interstitial
        AdManager.loadInterstitial(activity);
    }
}
