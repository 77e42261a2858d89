/*
 * Drives the photo viewer activity Gallery146090_Content under Robolectric. setUp installs a fresh
 * recording media store before each test, and open builds, creates, starts and resumes the
 * activity at the page named by the index_position extra; the helpers then reach into the
 * activity's pagerAdapter, viewPager and options menu. The tests cover the captions toggle across
 * live pages and recreation, the banner and its logged events, sharing by menu and by long-press,
 * the wallpaper flow with its permission rationale and fallback, an export that cannot be written,
 * devices without wallpaper support, and theme mapping.
 */
package com.mivorio.dev706873.app783800;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Gallery146090_Content> controller;
    private Gallery146090_Content activity;
    private List<Cursor> cursors;

    @Before
    public void setUp() {
        // A new provider for each test limits cursors to this test's queries, so index 0 is the
        // first query the test causes.
        cursors = TestScreens.mediaStore();
    }

    private void open(int index) {
        Intent intent = new Intent(app, Gallery146090_Content.class).putExtra("index_position", index);
        controller = Robolectric.buildActivity(Gallery146090_Content.class, intent).setup();
        activity = controller.get();
    }

    private Menu menu() {
        return shadowOf(activity).getOptionsMenu();
    }

    private View page(int index) {
        // Reads the view of the fragment the adapter holds for that position; opened at page 1,
        // pages 0 to 2 must all be held.
        return activity.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    private Uri sharedStream() {
        // Sharing goes through a chooser wrapping ACTION_SEND, and the photo travels as
        // EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws Exception {
        open(1);
        // Opened at page 1, the toggle hides the captions on pages 0, 1 and 2 alike.
        menu().performIdentifierAction(R.id.captions, 0);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, page(i).findViewById(R.id.captions).getVisibility());
        }

        // The hidden state has to come back after recreation, so the activity must carry it across
        // the restart.
        controller.recreate();
        activity = controller.get();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, page(i).findViewById(R.id.captions).getVisibility());
        }

        menu().performIdentifierAction(R.id.captions, 0);
        TestScreens.idleUntil(() -> true);
        View captions = page(1).findViewById(R.id.captions);
        assertEquals(View.VISIBLE, captions.getVisibility());
        // Only the current page animates its captions back in; page 0 becomes visible with no
        // animation.
        assertEquals(1, shadowOf(captions).getAnimations().size());
        View other = page(0).findViewById(R.id.captions);
        assertEquals(View.VISIBLE, other.getVisibility());
        assertTrue(shadowOf(other).getAnimations().isEmpty());
    }

    @Test
    public void viewerShowsThePlaceholderBannerAndLogsItsPageView() {
        open(0);
        LinearLayout adLayout = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, adLayout.getChildCount());
        assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());
        String pkg = "package_name=" + TestScreens.PACKAGE;
        // Each entry is the event name plus its parameters in a TreeMap, so the keys come out
        // sorted: activity_type before package_name.
        assertTrue(a.events.contains("page_view {activity_type=Photo, " + pkg + "}"));
        assertTrue(a.events.contains("banner_ad {" + pkg + "}"));
    }

    @Test
    public void shareActionAndLongPressShareTheCurrentPhoto() {
        open(1);
        menu().performIdentifierAction(R.id.share, 0);
        assertEquals(Uri.parse(TestScreens.PHOTOS + "green.jpg"), sharedStream());

        // Without smooth scrolling the page changes at once, so the next share names blue.jpg
        // instead of green.jpg.
        activity.viewPager.setCurrentItem(2, false);
        View photo = page(2).findViewById(R.id.photo);
        // Group 3 of the photo's context menu shares the photo, as the blue.jpg stream shows.
        assertTrue(activity.onContextItemSelected(TestScreens.contextItem(photo, 3)));
        assertEquals(Uri.parse(TestScreens.PHOTOS + "blue.jpg"), sharedStream());
    }

    @Test
    public void wallpaperExplainsAsksThenFallsBackToWallpaperManagerAndToastsOnlyItsOwnChange() throws Exception {
        open(0);
        // A wallpaper change the app did not ask for must not bring up a toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestScreens.idleUntil(() -> true);
        assertNull(ShadowToast.getLatestToast());

        // With a rationale due, the menu action first opens an explaining dialog, and its positive
        // button leads to the request with code 2.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        menu().performIdentifierAction(R.id.set_as_wallpaper, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.idleUntil(() -> true);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // No app takes the chooser and none answers ACTION_SET_WALLPAPER: the photo goes straight in.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, an intent that no activity answers fails instead of being
        // recorded as started.
        shadowOf(app).checkActivities(true);
        // The permission answer is delivered by hand, with the same request code 2 that the
        // activity used.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The media store query made during the flow must have its cursor closed.
        assertTrue(cursors.get(0).isClosed());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestScreens.idleUntil(() -> true);
        // After the app's own change, the same broadcast now brings up the success toast.
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperExportThatCannotBeWrittenIsReportedAndNotOffered() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file holding that name under Pictures stops the export from being made there.
        assertTrue(new File(pictures, "Super Mobile Legend").createNewFile());
        open(0);
        menu().performIdentifierAction(R.id.set_as_wallpaper, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperEntriesAreLeftOutWhereWallpaperIsUnsupported() {
        // Support is switched off before opening, so the options menu is built without the
        // wallpaper entry.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        open(0);
        assertNull(menu().findItem(R.id.set_as_wallpaper));
        assertNotNull(menu().findItem(R.id.captions));
        View photo = page(0).findViewById(R.id.photo);
        // Group 1 of the context menu depends on wallpaper support, while group 3, sharing, stays.
        assertNull(TestScreens.contextItem(photo, 1));
        assertNotNull(TestScreens.contextItem(photo, 3));
    }

    @Test
    public void unpinnedThemesMapToTheirPinnedCounterparts() throws Exception {
        open(0);
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, activity.getThemeId());

        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, Gallery146090_Content.class), 0);
        info.theme = R.style.DetailOverrides_UnpinnedNoImage;
        // Rewriting the activity's registered info makes the next open read UnpinnedNoImage, which
        // getThemeId reports as its pinned counterpart, PinnedNoImage.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        open(0);
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeId());
    }
}
