/*
 * Static ad hub that keeps the shared interstitial loaded and adds network banners to screen
 * layouts. MivorioApplication calls initAds once per process. setupAds, showBanner and
 * loadContentAd all lead to placeBanner, which asks the policies in priority order before it adds
 * a banner. refresh reloads the interstitial only when none is loaded.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adnetwork.AdNetwork;

/**
 * Places banners and keeps the app's interstitial loaded.
 */
final class AdHelper {
    /**
     * Shared with Navigator, which shows it before it starts a screen.
     */
    static final MivorioActivity.InterstitialHelper interstitial = new MivorioActivity.InterstitialHelper();
    private static final List<AdPolicy> policies = new ArrayList<AdPolicy>();
    private static boolean started = false;

    static {
        Collections.addAll(policies, new NoOpPolicyOne(), new NoOpPolicyTwo(), new NoOpPolicyThree(), new NoOpPolicyFour());
        // Descending priority: comparing a policy at 1 with one at 3 gives 3 - 1 = 2, so the one
        // at 3 sorts first and is asked first.
        Collections.sort(policies, new Comparator<AdPolicy>() {
            @Override
            public int compare(AdPolicy first, AdPolicy second) {
                return second.getPriority() - first.getPriority();
            }
        });
    }

    private AdHelper() {
    }

    static void initAds() {
        // AdNetwork.initialize runs only once; every later call just asks for another
        // interstitial.
        if (!started) {
            AdNetwork.initialize(MivorioApplication.getInstance());
            started = true;
        }
        interstitial.loadAd();
    }

    static void setupAds(Activity activity, LinearLayout adLayout) {
        placeBanner(activity, adLayout);
    }

    static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        placeBanner(activity, adLayout);
    }

    static void loadContentAd(Activity activity, LinearLayout adLayout) {
        placeBanner(activity, adLayout);
    }

    static void refresh() {
        if (!interstitial.isLoaded()) {
            interstitial.loadAd();
        }
    }

    /**
     * A banner goes in only where the screen enables banners and no enabled policy skips it.
     */
    private static void placeBanner(Activity activity, LinearLayout adLayout) {
        if (!(activity instanceof MivorioActivity) || !((MivorioActivity) activity).isBannerEnabled()) {
            return;
        }
        for (AdPolicy policy : policies) {
            // The first enabled policy that skips ends the loop. shouldSkipAt gets the child
            // count, which is the index addView gives the banner when it appends it at the end.
            if (policy.isEnabled() && (policy.shouldSkip(activity, adLayout)
                    || policy.shouldSkipAt(activity, adLayout, adLayout.getChildCount()))) {
                return;
            }
        }
        adLayout.addView(AdNetwork.createBanner(activity));
        Analytics.logBannerView();
    }
}
