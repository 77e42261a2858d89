/*
 * Keeps the process's Application in a static for helpers that have no context of their own.
 */
package com.mivorio.dev706873.app783800;

import android.app.Application;

/**
 * The app's Application: starts the analytics session and the ads once per process.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AdHelper.initAds, which reads getInstance.
        instance = this;
        com.flurry.android.a.startSession(this, new AnalyticsCallback());
        AdHelper.initAds();
    }
}
