/*
 * Drives the Gallery146090 grid end to end under Robolectric, with TestScreens faking the media
 * store. The tests cover the titled grid and its loaded thumbnails, the opened viewer, sharing and
 * wallpaper export from the context menu, an export that cannot be written, and the session ending
 * with the last screen. Each test starts from a freshly set-up activity, and cell reads views by
 * adapter position.
 */
package com.mivorio.dev706873.app783800;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private ActivityController<Gallery146090> controller;
    private Gallery146090 activity;
    private RecyclerView grid;
    /**
     * The list that TestScreens.mediaStore returns; the export test expects one entry per export,
     * each one closed.
     */
    private List<Cursor> cursors;

    @Before
    public void start() {
        // Called before the activity is built, so the list exists before any screen code runs.
        cursors = TestScreens.mediaStore();
        controller = Robolectric.buildActivity(Gallery146090.class).setup();
        activity = controller.get();
        grid = (RecyclerView) activity.findViewById(R.id.recycler);
    }

    private View cell(int position) {
        // Works only for laid-out positions, 0 to 2 after setup; any other position returns no
        // holder.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startShowsTheTitledGridWithOneLoadedThumbnailPerPhotoAndLogsIt() throws Exception {
        assertEquals("Gallery", activity.getTitle().toString());
        assertTrue(grid instanceof DetachingRecyclerView);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(grid.getItemDecorationAt(0) instanceof SpacingDecoration);
        assertEquals(3, grid.getChildCount());
        // Waits for the last cell's thumbnail, then checks all three.
        TestScreens.idleUntil(() -> ((ImageView) cell(2).findViewById(R.id.thumbnail)).getDrawable() != null);
        for (int i = 0; i < 3; i++) {
            assertTrue(((ImageView) cell(i).findViewById(R.id.thumbnail)).getDrawable() != null);
        }
        // Matches the digits that AppUtils.getAppId takes from the package name.
        assertEquals(783800, activity.appId);
        // Exactly two entries: the launch first, then the page view under the screen name Photo
        // Index.
        assertEquals(Arrays.asList("app_launch {package_name=" + TestScreens.PACKAGE + "}",
                "page_view {activity_type=Photo Index, package_name=" + TestScreens.PACKAGE + "}"), a.events);
        // No content ad was placed.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhotoAndSwipingShowsTheOthers() throws Exception {
        // Position 1 is the second photo, which shows as Green in the viewer below.
        cell(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery146090_Content.class.getName(), intent.getComponent().getClassName());

        // The viewer is built from the very intent the tap started.
        Gallery146090_Content viewer = Robolectric.buildActivity(Gallery146090_Content.class, intent).setup().get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // fragmentRefs holds weak references by position, and page 1 is still alive while it is
        // shown.
        View page = viewer.pagerAdapter.fragmentRefs.get(1).get().getView();
        assertEquals("Green", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A plain green photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo loads asynchronously, so the test waits for a drawable.
        TestScreens.idleUntil(() -> photo.getDrawable() != null);
        assertTrue(photo.getDrawable() != null);

        // false skips the smooth scroll, so page 2 is current when the call returns.
        viewer.viewPager.setCurrentItem(2, false);
        View next = viewer.pagerAdapter.fragmentRefs.get(2).get().getView();
        assertEquals("Blue", ((TextView) next.findViewById(R.id.photo_title)).getText().toString());
    }

    @Test
    public void contextMenuSharesThePhotoThroughTheProvider() {
        // Item 3 on the third cell is the share entry, as the assertions below show.
        assertTrue(activity.onContextItemSelected(TestScreens.contextItem(cell(2), 3)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The photo goes out as a provider URI, not as a file path.
        assertEquals(Uri.parse(TestScreens.PHOTOS + "blue.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void contextMenuWallpaperAsksForStorageThenExportsAndOffersEachPhotoOnce() {
        // Item 1 is the wallpaper entry; without the storage permission, the screen asks for it
        // with request code 2.
        activity.onContextItemSelected(TestScreens.contextItem(cell(0), 1));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants the permission, then delivers the answer by hand, as the system would after the
        // dialog.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.APP_NAME);
        assertTrue(new File(folder, "wallpaper.jpg").isFile());
        // The attach intent comes wrapped inside a chooser.
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The exported file is offered as its media store row, here the first one.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());

        // With the permission held, the next export takes the next free name and its own row.
        activity.onContextItemSelected(TestScreens.contextItem(cell(0), 1));
        assertTrue(new File(folder, "wallpaper1.jpg").isFile());
        attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), attach.getData());
        // Two cursors, one per export, and both are closed once each export has finished.
        assertEquals(2, cursors.size());
        assertTrue(cursors.get(0).isClosed() && cursors.get(1).isClosed());
    }

    @Test
    public void wallpaperExportThatCannotBeWrittenIsReportedAndNotOffered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file where the app folder should be keeps the export from creating its
        // directory.
        assertTrue(new File(pictures, activity.APP_NAME).createNewFile());
        activity.onContextItemSelected(TestScreens.contextItem(cell(0), 1));
        // A failed export starts nothing and shows the failure toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionEndsWithTheLastScreenAndNothingIsLoggedAfter() {
        activity.finish();
        // Finishing the only screen makes it a finishing task root, so onDestroy ends the session.
        controller.pause().stop().destroy();
        assertFalse(Analytics.isAnalyticsEnabled());
        // Counted after the session ended; both log calls must leave the count unchanged.
        int logged = a.events.size();
        Analytics.logPageView("Photo Index");
        Analytics.logBannerView();
        assertEquals(logged, a.events.size());
    }
}
