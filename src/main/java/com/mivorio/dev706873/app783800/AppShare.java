/*
 * Builds the chooser that the app's own share action starts.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.content.Intent;

final class AppShare {
    private AppShare() {
    }

    /**
     * A chooser that shares the app itself: its name and its store page.
     */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The application's label as the package manager resolves it, rather than a fixed string.
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        // Wrapped in a chooser titled by share_using, so the user picks the target app each time.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
