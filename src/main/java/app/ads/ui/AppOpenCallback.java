package app.ads.ui;

import c.e.b.c.a.m;

import com.welnenix.Common.AppOpenManager;

public class AppOpenCallback extends m {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(c.e.b.c.a.a_2 adError) {
    }

    /**
     * On dismissal the ad is spent: clear it and the showing flag, then preload so the next open
     * has one.
     */
    @Override
    public void a() {
        // Drop the shown ad and load a fresh one.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void b() {
        // Called when fullscreen content is shown.
        AppOpenManager.isShowingAd = true;
    }
}
