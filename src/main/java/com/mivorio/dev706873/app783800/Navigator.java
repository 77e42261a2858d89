/*
 * Routes screen starts through the shared interstitial.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.content.Intent;

final class Navigator {
    private Navigator() {
    }

    /**
     * Starts the screen at once when no interstitial is ready, otherwise after the one shown here.
     */
    static void startActivity(final Activity activity, final Intent intent) {
        // The Runnable holds the start; when show returns true, tryShowOn shows the ad over this
        // activity.
        boolean adReady = AdHelper.interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (adReady) {
            AdHelper.interstitial.tryShowOn(activity);
        }
    }
}
