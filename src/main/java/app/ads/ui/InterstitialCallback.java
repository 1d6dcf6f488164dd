package app.ads.ui;

import android.app.Activity;

import c.e.b.c.a.m;

/**
 * Cleared when shown, so a later showInterstitial call won't reuse this ad and loads another
 * instead.
 */
public class InterstitialCallback extends m {
    public final Activity activity;

    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        AdManager.interstitialAd = null;
    }

    @Override
    public void a(c.e.b.c.a.a_2 adError) {
    }

    @Override
    public void a() {
        // Let the waiting caller continue
        if (AdManager.listener != null) {
            AdManager.listener.onFinished();
        }
        // Preload the next interstitial
        AdManager.loadInterstitial(activity);
    }
}
