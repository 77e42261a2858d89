/*
 * Plain int codes from 0 to 3 for the stage; InterstitialHelper.getAdState answers ON_DISMISS.
 */
package com.mivorio.dev706873.app783800;

/**
 * When an interstitial's deferred action runs: before the ad shows, right after it is shown, when
 * it finishes, or when it is dismissed.
 */
final class AdState {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_FINISH = 2;
    static final int ON_DISMISS = 3;

    private AdState() {
    }
}
