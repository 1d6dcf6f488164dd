/*
 * Registers itself for activity lifecycle events and starts loading an app-open ad as soon as it
 * is built. onActivityStarted shows the held ad on an activity start while isShowingAd is false.
 * AppOpenCallback, which receives this manager, handles what follows the show. Of the lifecycle
 * callbacks, only onActivityStarted does anything.
 */
package com.welnenix.Common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.ui.AppOpenCallback;

/**
 * Keeps one app-open ad loaded and shows it when an activity of the app comes to the front.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    /**
     * Static, so every manager shares it. It is checked before each show so that a second activity
     * start does not show the ad again while one is on screen.
     */
    public static boolean isShowingAd = false;
    /**
     * Null until the load callback fires. Only onAdLoaded is handled, so a failed load leaves the
     * field as it was.
     */
    public AppOpenAd appOpenAd = null;
    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both checks are needed. A start before the load finishes shows nothing, and a start
        // while an ad is up does not show it twice.
        if (appOpenAd != null && !isShowingAd) {
            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
