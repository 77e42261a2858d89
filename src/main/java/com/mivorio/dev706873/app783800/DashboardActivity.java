/*
 * Base screen for dashboard activities built on MivorioRecyclerActivity, where subclasses choose
 * through two abstract flags whether the action bar is hidden and whether a content ad is loaded.
 * On create it either hides the action bar or records in classIndex where its own class sits among
 * getActivityClassNames(). It then loads the content ad when enabled and calls AdHelper.initAds().
 * The options menu adds a share item handled here, and other items go to
 * AppUtils.handleOptionsItem and then the superclass.
 */
package com.mivorio.dev706873.app783800;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Position of this class in getActivityClassNames(); -1 means not found or not looked up, and
     * it stays -1 whenever the action bar is hidden.
     */
    int classIndex = -1;
    private ImageView backgroundImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isActionBarHidden()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            // Searched only while still -1, so a value already set is kept.
            if (classIndex == -1) {
                // Find the position of this activity among the app's activity class names
                String[] classNames = getActivityClassNames();
                String curClass = getClass().getName();
                String pkgDot = getPackageName() + ".";

                for (int i = 0; i < classNames.length; i++) {
                    // Names are compared with the package prefix added: for package a.b and the
                    // name "Home", class a.b.Home matches, and the first match wins.
                    if (curClass.equals(pkgDot + classNames[i])) {
                        classIndex = i;
                        break;
                    }
                }
            }
        }

        if (isContentAdEnabled()) {
            AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }

        AdHelper.initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after inflating, with group 0 and order 0, and always shown as an action
        // button.
        MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops both drawables and the reference so the view holds no images once the activity is
        // gone.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            //noinspection deprecation
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(AppShare.createShareIntent(this));
                result = true;
                break;
            default:
                // True if AppUtils handled the item; the superclass is asked only when AppUtils
                // returns false.
                result = AppUtils.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract boolean isContentAdEnabled();

    protected abstract boolean isActionBarHidden();
}
