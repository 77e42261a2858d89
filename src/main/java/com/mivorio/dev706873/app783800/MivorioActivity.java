/*
 * Subclasses supply the title, screen name, layout and ad switches through the abstract hooks.
 * onCreate sets the theme and, on a first creation, calls showInterstitial. setupActivity builds
 * the layout, sets the title and logs the view. The nested InterstitialHelper is the type of the
 * single interstitial AdHelper keeps for the whole app. onDestroy ends the analytics session when
 * the task's last screen finishes.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import adnetwork.AdNetwork;

/**
 * Base of the app's screens: applies the theme, sets layout and title, logs the page view and
 * offers an interstitial when a screen is first created.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * The app's interstitial, over the ad network. An ad that closes runs the deferred action.
     */
    public static class InterstitialHelper extends InterstitialHelperBase {
        @Override
        protected boolean isLoaded() {
            return AdNetwork.isInterstitialLoaded();
        }

        @Override
        protected void loadAd() {
            AdNetwork.loadInterstitial();
        }

        @Override
        protected boolean tryShowOn(Activity activity) {
            return AdNetwork.showInterstitial(activity, new Runnable() {
                @Override
                public void run() {
                    onAdDismissed();
                }
            });
        }

        @Override
        protected int getAdState() {
            return AdState.ON_DISMISS;
        }

        @Override
        protected boolean isAdReady() {
            return AdNetwork.isInterstitialLoaded();
        }

        /**
         * Returns whether an interstitial was shown; mode "none" shows none.
         */
        public boolean show(Activity activity, String mode) {
            // Checked in this order: mode "none" returns false before the network is asked, and
            // tryShowOn runs only once an ad is ready.
            return !"none".equals(mode) && isAdReady() && tryShowOn(activity);
        }
    }

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean showInterstitial();

    protected abstract boolean isBannerEnabled();

    protected abstract void setupLayout();

    /**
     * The theme that the manifest gives this activity, or the application's.
     */
    protected int getThemeId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().theme;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, so the views the superclass creates take this theme.
        setTheme(getThemeId());
        super.onCreate(savedInstanceState);
        // The bundle is null only on a first creation, so a rotation or restore does not offer a
        // second interstitial.
        if (savedInstanceState == null) {
            showInterstitial();
        }
    }

    protected void setupActivity() {
        setupLayout();
        setTitle(getActivityTitle());
        Analytics.logPageView(getScreenName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session ends with the app's last screen.
        if (isFinishing() && isTaskRoot()) {
            Analytics.endSession();
        }
    }
}
