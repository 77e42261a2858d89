/*
 * Base for interstitial ad helpers. Subclasses report readiness and a state code, and this class
 * decides when the action tied to a show request runs. show stores the action and runs it at once
 * in state BEFORE_SHOW or AFTER_SHOW, or when no ad is ready. Otherwise the action waits for
 * finishAdState, which runs it in ON_FINISH or ON_DISMISS, or onAdDismissed, which runs it only in
 * ON_DISMISS. Each run clears the action, and each path calls AdHelper.refresh.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    static AudioItem pendingAudioItem;
    static boolean awaitingAudio;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingAction;
    boolean canShow = true;

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    protected abstract boolean tryShowOn(Activity activity);

    protected abstract int getAdState();

    protected abstract boolean isAdReady();

    protected void onHidden() { }


    /**
     * Runs the action and then clears it, so later calls do nothing until show stores a new one.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void finishAdState() {
        if (getAdState() == AdState.ON_FINISH || getAdState() == AdState.ON_DISMISS) {
            runPendingAction();
        }
        AdHelper.refresh();
    }

    /**
     * The return value reports ad readiness, not whether the action has already run.
     */
    public final boolean show(Runnable action) {
        pendingAction = action;
        if (getAdState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdHelper.refresh();
        }

        boolean ready = isAdReady();
        // Without an ad, or when configured so, the pending action runs right away.
        if (!ready || getAdState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdHelper.refresh();
        }
        return ready;
    }

    protected final void onAdDismissed() {
        if (getAdState() == AdState.ON_DISMISS) {
            runPendingAction();
        }
        AdHelper.refresh();
    }

    /**
     * When the status extra names Paused and awaitingAudio is set, it stores the parcelable item
     * in the shared static and clears the flag. Only the first pause after arming is captured.
     * Enum.valueOf throws if the extra is missing or names no constant.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction()))
            {
                String statusString = intent.getStringExtra("");
                AudioState.Status status = AudioState.Status.valueOf(statusString);
                switch (status) {
                    case Paused:
                        if (awaitingAudio) {
                            InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;
                }
            }
        }
    }
}
