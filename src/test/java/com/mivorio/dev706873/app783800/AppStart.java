/*
 * Runs under Robolectric with native graphics, so drawing the window paints real pixels into the
 * saved image. The launcher activity is found at run time from the launch intent rather than named
 * in code. The thumbnail wait polls the grid before anything is printed.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import hostmedia.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the launcher screen that the manifest names, through the app's own
 * Application, prints what shows and saves target/start.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registered before the activity starts, so queries for the media authority reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the grid is laid out when
        // it returns.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int loaded = 0;
        // Polls up to 100 rounds of about 50 ms each. It stops once at least one thumbnail shows
        // and all of them do, for example 3 of 3; an empty grid runs all 100 rounds.
        for (int i = 0; i < 100 && (loaded == 0 || loaded < grid.getChildCount()); i++) {
            // Idling delivers Glide's finished loads, which post to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            loaded = 0;
            for (int c = 0; c < grid.getChildCount(); c++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(c).findViewById(R.id.thumbnail);
                loaded += thumbnail.getDrawable() != null ? 1 : 0;
            }
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName() + ", title: " + activity.getTitle());
        System.out.println("Thumbnails: " + grid.getChildCount() + ", loaded: " + loaded);

        View window = activity.getWindow().getDecorView();
        // setup has laid out the decor view; a zero size here would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/start.png");
    }
}
