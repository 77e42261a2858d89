/*
 * Checks DashboardActivity's share and home menu handling through a minimal subclass that is built
 * afresh before each test.
 */
package com.mivorio.dev706873.app783800;

import android.content.Intent;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /** The smallest dashboard screen: no screen of the app extends DashboardActivity. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Every hook returns a fixed value. isBannerEnabled returning false makes
         * AdHelper.placeBanner return before it adds anything, and showInterstitial does nothing
         * but return false.
         */
        @Override public String[] getActivityClassNames() { return new String[0]; }
        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected boolean showInterstitial() { return false; }
        @Override protected boolean isBannerEnabled() { return false; }
        @Override protected void setupLayout() { }
        @Override protected boolean isContentAdEnabled() { return false; }
        @Override protected boolean isActionBarHidden() { return false; }
    }

    private Dashboard activity;

    @Before
    public void start() {
        // setup runs through resume, so the options menu exists when the tests read it.
        activity = Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @Test
    public void shareOptionSharesTheApp() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        menu.performIdentifierAction(R.id.share, 0);
        // The chooser is the started activity, and the send intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the end is checked, because the label before the link comes from the app's
        // resources.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + TestScreens.PACKAGE));
    }

    @Test
    public void appUtilsFinishesOnHomeAndLeavesOtherItems() {
        // A non-home item returns false and leaves the screen running, as
        // AppUtils.handleOptionsItem does.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertFalse(activity.isFinishing());
        // Home returns true and finishes the screen.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
