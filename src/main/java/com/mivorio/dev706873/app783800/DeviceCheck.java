/*
 * One static device query.
 */
package com.mivorio.dev706873.app783800;

import android.app.WallpaperManager;

final class DeviceCheck {
    private DeviceCheck() {
    }

    /**
     * True where the device can't set a wallpaper, so the screens leave out their wallpaper entries.
     */
    static boolean isWallpaperUnsupported() {
        // Needs MivorioApplication.onCreate to have run, because getInstance returns null before
        // then.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }
}
