/*
 * Tests when InterstitialHelperBase.show runs the caller's action, using a subclass whose ad state
 * and readiness are fixed at construction and whose loadAd does nothing. Each action appends its
 * name to ran, so the list shows both which actions ran and in what order. With no ad ready, and
 * for BEFORE_SHOW and AFTER_SHOW, the action runs inside show. ON_FINISH defers it to
 * finishAdState, and ON_DISMISS defers it to onAdDismissed.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /**
     * JUnit makes a new instance for each test method, so ran starts empty in every test.
     */
    private final List<String> ran = new ArrayList<String>();

    /** An interstitial with an ad ready or not, in a fixed state. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean ready;

        Interstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override protected boolean isLoaded() { return ready; }
        @Override protected void loadAd() { }
        @Override protected boolean tryShowOn(Activity activity) { return ready; }
        @Override protected int getAdState() { return state; }
        @Override protected boolean isAdReady() { return ready; }
    }

    private Runnable action(final String name) {
        return () -> ran.add(name);
    }

    @Test
    public void actionRunsAtOnceWithoutAnAdOrBeforeOrAfterTheShow() {
        // show returns false here, yet the action still ran, as the first entry in ran shows.
        assertFalse(new Interstitial(AdState.ON_DISMISS, false).show(action("no ad")));
        assertTrue(new Interstitial(AdState.BEFORE_SHOW, true).show(action("before")));
        assertTrue(new Interstitial(AdState.AFTER_SHOW, true).show(action("after")));
        assertEquals(List.of("no ad", "before", "after"), ran);
    }

    @Test
    public void onFinishWaitsForTheFinishAndNotForTheDismissal() {
        Interstitial interstitial = new Interstitial(AdState.ON_FINISH, true);
        interstitial.show(action("finish"));
        interstitial.onAdDismissed();
        assertTrue(ran.isEmpty());
        // Called twice, finishAdState runs the action only once, because the second call finds
        // nothing left to run.
        interstitial.finishAdState();
        interstitial.finishAdState();
        assertEquals(List.of("finish"), ran);
    }

    @Test
    public void onDismissWaitsForTheDismissal() {
        Interstitial interstitial = new Interstitial(AdState.ON_DISMISS, true);
        interstitial.show(action("dismiss"));
        assertTrue(ran.isEmpty());
        interstitial.onAdDismissed();
        assertEquals(List.of("dismiss"), ran);
    }
}
