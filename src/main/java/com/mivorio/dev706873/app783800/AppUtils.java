/*
 * Small static helpers that several screens share.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

final class AppUtils {
    private AppUtils() {
    }

    /**
     * The numeric id that the package name carries: "...app783800" gives 783800, or -1 for none.
     */
    static int getAppId(Context context) {
        String packageName = context.getPackageName();
        // Keeps only the digits of the last dot-separated segment: "app783800" leaves "783800",
        // and a segment with no digits leaves nothing, which gives -1.
        String digits = packageName.substring(packageName.lastIndexOf('.') + 1).replaceAll("[^0-9]", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    /**
     * Handles the items that every screen shares: home finishes the screen.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        // False lets the caller go on with its own handling of the item.
        return false;
    }
}
