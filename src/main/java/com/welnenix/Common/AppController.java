package com.welnenix.Common;

import android.app.Application;

/**
 * The application: keeps itself in {@link #instance} for code without a Context and starts the
 * app-open ads.
 */
public class AppController extends Application {
    public static AppController instance;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appOpenManager = new AppOpenManager(this);
    }
}
