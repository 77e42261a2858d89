/*
 * Stand-in for the ad network's SDK. Ad services are not rebuilt: the banner is a plain bar with
 * the word "Ad", and there is never an interstitial to show.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdNetwork {
    private AdNetwork() {
    }

    public static void initialize(Context context) {
        Log.i("AdNetwork", "initialized for " + context.getPackageName());
    }

    public static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }

    /** Asks for an interstitial; this network has none to give. */
    public static void loadInterstitial() {
    }

    public static boolean isInterstitialLoaded() {
        return false;
    }

    /** Shows the loaded interstitial and runs onClosed when it closes; with none loaded, shows nothing. */
    public static boolean showInterstitial(Activity activity, Runnable onClosed) {
        return false;
    }
}
