/*
 * Full-screen callback for app-open ads that keeps AppOpenManager.isShowingAd current and, when
 * the ad is dismissed, clears the manager's ad and asks it to load a replacement.
 */
package app.ads.ui;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.welnenix.Common.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * A failed show leaves appOpenAd and isShowingAd unchanged.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drop the shown ad and load a fresh one.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        AppOpenManager.isShowingAd = true;
    }
}
