/*
 * Shows one gallery's photos, stored as app assets, in a swipeable pager with one fragment per
 * entry of a string-array resource. The options and context menus can toggle captions, share a
 * photo or set it as wallpaper. Caption visibility lives in captionsVisible: it is saved in the
 * instance state, passed to each new page fragment, and pushed to live fragments on scroll, page
 * selection and toggle. Setting a wallpaper first checks write-storage permission, then copies the
 * asset to public Pictures storage, finds or adds it in MediaStore and offers it to an attach-data
 * chooser, falling back to WallpaperManager. wallpaperPending links a direct WallpaperManager set
 * to the receiver that later shows the success toast.
 */
package com.mivorio.dev706873.app783800;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery146090_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper is shared by every instance of this screen and outlives activity
     * recreation within the process.
     */
    private static MivorioActivity.InterstitialHelper contentHelper = new MivorioActivity.InterstitialHelper();

    /**
     * Registered in onCreate and unregistered in onDestroy; it only reacts while wallpaperPending
     * is set.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    PhotoViewPager viewPager;
    int currentIndex = -1;
    PhotoPagerAdapter pagerAdapter;
    private boolean handleIntentIndex = true;
    /**
     * Evaluated once per instance; it gates the wallpaper menu items, the context-menu entry and
     * setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Set just before a direct WallpaperManager.setStream and cleared on failure or by
     * WallpaperChangeReceiver after the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Only a starting value; onCreate reassigns it from the saved state or from captionsEnabled.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageLoader imageLoader = null;
    /**
     * Always set to 2 before a request; onRequestPermissionsResult matches the literal 2 to resume
     * the wallpaper flow.
     */
    private int permissionRequestCode;

    private static String uniqueFileUrl(String directoryPath, String baseName, String extension) {
        String candidate = baseName + extension;
        int i = 0;
        File file = new File(directoryPath, candidate);
        while (file.exists()) {
            i++;
            candidate = baseName + i + extension;
            file = new File(directoryPath, candidate);
        }

        return "file://" + directoryPath + File.separator + candidate;
    }

    /**
     * Copies the page's asset into a fixed app folder under public Pictures storage and returns
     * its file URI, or null when the index has no file or the copy fails. setAsWallpaper is the
     * only caller here and passes wallpaperEnabled, which is true on that path. The copy is
     * therefore named wallpaper plus the asset's extension, so photo.png becomes wallpaper.png, or
     * wallpaper1.png if that already exists.
     */
    private Uri exportPhoto(int currentItem, boolean wallpaper) {
        String lastPathSegment;
        String extension;
        String filename;
        Uri uri;
        File outputFile = null;
        String assetPath = getPhotoPath(currentItem);
        if (assetPath != "") {
            uri = Uri.parse(assetPath);
            if (uri != null) {
                lastPathSegment = uri.getLastPathSegment();
                // The extension keeps its dot and comes from the last dot only: for a.b.jpg it is
                // .jpg.
                int exIndex = lastPathSegment.lastIndexOf(".");
                extension = lastPathSegment.substring(exIndex);
                if (wallpaper) {
                    if ((lastPathSegment == null) || ("".equals(lastPathSegment))) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastPathSegment.substring(exIndex);
                        filename = "wallpaper";
                    }
                } else {
                    if ((lastPathSegment == null) || ("".equals(lastPathSegment))) {
                        filename = "image";
                        extension = ".jpg";
                    } else {
                        filename = lastPathSegment;
                    }
                }
                String outputDirPath;
                // API 8 and later ask for the public Pictures directory; older releases build the
                // same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + File.separator + "Super Mobile Legend";
                } else {
                    outputDirPath = Environment.getExternalStorageDirectory() + File.separator +
                            Environment.DIRECTORY_PICTURES + File.separator +
                            "Super Mobile Legend";
                }
                File outputDir = new File(outputDirPath);
                if (!outputDir.exists()) {
                    // The mkdirs result isn't checked; if the folder is still missing, opening the
                    // output stream fails, the catch below deletes the file and null is returned.
                    outputDir.mkdirs();
                }
                outputDirPath = outputDir.getAbsolutePath();
                if (null != outputDirPath) {
                    String fileUrl = uniqueFileUrl(outputDirPath, filename, extension);
                    if (null != fileUrl) {
                        uri = Uri.parse(fileUrl);
                        if (uri != null) {
                            outputFile = new File(uri.getPath());
                        }
                    } else {
                        uri = null;
                    }
                } else {
                    uri = null;
                }
            } else {
                uri = null;
            }
        } else {
            uri = null;
        }

        if (outputFile != null) {
            try {
                // openFd only works for assets stored uncompressed in the APK. Otherwise it throws
                // an IOException, which is logged here, and null is returned.
                AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(assetFd, outputFile);
                // Asks the media scanner to index the new file. The scan runs asynchronously,
                // which is why setAsWallpaper may still have to insert the MediaStore row itself.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or partial copy is neither kept nor offered.
                outputFile.delete();
                uri = null;
            }
        }
        return uri;
    }

    /**
     * The bounds check lets onPageScrolled pass position + 1 past the last page safely.
     * instantiateItem hands back the page's existing fragment or creates one through getItem, and
     * records it in fragmentRefs.
     */
    private void applyCaptionsAt(int index, boolean visible, boolean signalChange) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (f != null) {
                f.setCaptionsVisible(visible, signalChange);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams in finally. A close
     * failure is rethrown like a copy failure, so exportPhoto deletes the file and returns null.
     * The caller owns outputFile and its cleanup.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int len;

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * Returns null when sharing is off or the index has no file. Otherwise it returns a chooser
     * wrapping ACTION_SEND with a content URI whose path is the asset path. The receiving app
     * reads the image through whatever provider is registered for that authority, not from a
     * copied file.
     */
    private Intent createShareIntent(int currentItem) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");

            String assetPath = getPhotoPath(currentItem);
            if (assetPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev706873.app783800.provider.FileAssetProvider/" + assetPath));
            }
            else {
                intent = null;
            }
            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    @Override
    protected final boolean isBannerEnabled() {
        return true;
    }

    /**
     * Maps a pager index to an asset path by prefixing the gallery folder to the array entry, so
     * entry a.jpg becomes Gallery146090/gallery_783800_706873_146090/a.jpg. An index out of range
     * gives "", which every caller tests before doing work.
     */
    private String getPhotoPath(int currentItem) {
        String[] filenames = getResources().getStringArray(R.array.Gallery146090_photo_files);
        if (currentItem >= 0 && currentItem < filenames.length && filenames[currentItem] != "") {
            return "Gallery146090/gallery_783800_706873_146090/" + filenames[currentItem];
        }
        return "";
    }

    /**
     * Takes one of two routes. On Gingerbread and later, or when a wallpaper chooser exists, it
     * exports the photo, gets a MediaStore content URI for it and launches an attach-data chooser.
     * Otherwise it streams the asset straight into WallpaperManager. Any failure ends in a toast,
     * except the ignored NullPointerException in the innermost fallback.
     */
    private void setAsWallpaper(int currentItem) {
        if (wallpaperEnabled) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.hasWallpaperChooser()) {
                String assetPath = getPhotoPath(currentItem);
                if (assetPath != "") {
                    // The export needs storage write access, which checkPermissionAndSetWallpaper
                    // obtains before calling this.
                    Uri fileUri = exportPhoto(currentItem, wallpaperEnabled);
                    if (fileUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File f = new File(fileUri.getPath());
                    String path = f.getAbsolutePath();

                    // Looks up the MediaStore row for the exported path. Because the scan
                    // broadcast may not have run yet, a missing row is inserted by hand below when
                    // the file exists.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{path}, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else {
                        if (f.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The chosen app is granted access to the content URI through these flags,
                        // not through its own permissions.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no activity handles the chooser intent. A
                            // helper-provided app is preferred; failing that, the asset is set
                            // directly.
                            if (WallpaperHelper.hasFallbackApp()) {
                                WallpaperHelper.openFallbackApp(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // Raised before setStream so the WALLPAPER_CHANGED
                                            // broadcast it causes produces the success toast;
                                            // lowered again if the asset can't be read.
                                            wallpaperPending = true;
                                            InputStream ims = getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(ims);
                                            ims.close();
                                        } catch (IOException ee) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException ee) {
                                    // Ignore this
                                }
                            }
                        }
                    }
                }
            } else {
                // Older devices without a chooser can only set the wallpaper directly; the same
                // pending-flag handshake applies.
                String assetPath = getPhotoPath(currentItem);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ims = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(ims);
                        ims.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Resumes the wallpaper flow at once when storage write permission is held. Otherwise it
     * requests the permission, after an explanation dialog when the platform asks for one. A grant
     * arrives in onRequestPermissionsResult under code 2, which calls setAsWallpaper for the page
     * current at that moment. Cancelling the dialog or denying the request does nothing further.
     */
    private void checkPermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                ActivityCompat.requestPermissions(Gallery146090_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            // Permission has already been granted
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    // Re-applies caption visibility to the visible pages while scrolling.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, both position and position + 1 are on screen, so the page sliding in
        // already matches a caption toggle. signalChange stays false here.
        applyCaptionsAt(position, captionsVisible, false);
        applyCaptionsAt(position + 1, captionsVisible, false);
    }


    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    // Clears the pager's listener and refreshes captions on the given page.
    @Override
    public final void onPageSelected(int position) {
        viewPager.pageListener = null;
        applyCaptionsAt(position, captionsVisible, false);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery146090_activity_title);
    }

    @Override
    protected final boolean showInterstitial() {
        return contentHelper.show(this, "none");
    }

    @Override
    protected final void setupLayout(){
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeId() {
        // Only the two unpinned theme variants are swapped for their pinned counterparts; any
        // other theme passes through unchanged.
        int themeId = super.getThemeId();
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == -1) {
            handled = super.onContextItemSelected(item);
        }
        else {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
            // Group 2 is consumed without action.
            switch (item.getGroupId()) {
                case 1: // Wallpaper
                    if (wallpaperEnabled) {
                        checkPermissionAndSetWallpaper();
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3: // Share
                    if (shareEnabled) {
                        Intent intent = createShareIntent(currentItem);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();

        if (savedInstanceState != null) {
            // A missing key defaults to showing captions; the same key is written in
            // onSaveInstanceState.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionsVisible = captionsEnabled;
        }

        // Created before the adapter because getItem passes it to every page fragment.
        imageLoader = ImageLoader.create(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can run, so the broadcast from a direct set is
        // caught.
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);
        // 16 dp converted to pixels for the current density, e.g. 32 px at density 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        int currentIndex = -1;
        if (handleIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // The caller chooses the starting page through the index_position extra. Without it,
            // or with -1, the pager stays on page 0, and the jump below is made without animation.
            currentIndex = (extras != null) ? extras.getInt("index_position", -1) : -1;
        }
        if (currentIndex != -1) {
            viewPager.setCurrentItem(currentIndex, false);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.showBanner(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // The group id carries the action to onContextItemSelected, since every entry uses
            // item id 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code rather than inflated, so it exists only when sharing
            // is enabled; it is always shown as an action.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch(menuItem.getItemId())
        {
            case R.id.captions:
                // Flips the state. The current page is told with signalChange true and other live
                // pages silently through their weak references. Pages without a live fragment pick
                // up the new state from getItem when they are recreated.
                captionsVisible = !captionsVisible;
                int currentItem = viewPager.getCurrentItem();
                applyCaptionsAt(currentItem, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<android.support.v4.app.Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment f = (PhotoViewerFragment) (ref != null ? ref.get() : null);
                    if (i != currentItem && f != null) {
                        f.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.share:
                handled = true;
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                break;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the code set by checkPermissionAndSetWallpaper.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key as onCreate; it runs after onStart, so it overrides what onCreate
            // set from the same bundle.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The key must stay in step with the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only for changes this screen started through WallpaperManager.
     * Changes made through the chooser leave wallpaperPending false and pass silently.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo file array. fragmentRefs keeps weak,
     * position-keyed references to live fragments so a caption toggle can reach them without
     * keeping destroyed pages alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<android.support.v4.app.Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays, but its cleared reference yields null, which readers treat as
            // no fragment.
            WeakReference<android.support.v4.app.Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] filenames = res.getStringArray(R.array.Gallery146090_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery146090_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery146090_photo_captions);
                if (filenames != null && titles != null && captions != null) {
                    fragment = PhotoViewerFragment.newInstance("Gallery146090/gallery_783800_706873_146090/" + filenames[position],
                            titles[position],
                            captions[position],
                            captionsVisible,
                            imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // The resource array is read again on each call, so the count always equals the number
            // of file entries.
            return getResources().getStringArray(R.array.Gallery146090_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the page's existing fragment or a new one from getItem; the
            // old reference is then replaced.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) obj;
                WeakReference<android.support.v4.app.Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<>(f));
            }
            return obj;
        }
    }

}
