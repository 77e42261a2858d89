/*
 * Asks the package manager which kinds of wallpaper app are installed, and starts the fallback
 * one.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * True when an app takes images through ACTION_ATTACH_DATA, such as a wallpaper chooser.
     */
    static boolean hasWallpaperChooser() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when an app answers ACTION_SET_WALLPAPER.
     */
    static boolean hasFallbackApp() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openFallbackApp(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing answers, so hasFallbackApp
        // should be true first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // Flags 0 add no match filter; an empty list means no activity answers.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
