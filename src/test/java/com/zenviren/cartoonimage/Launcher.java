/*
 * The start test queries the manifest's launcher entries through the package manager instead of
 * naming classes, so it follows whatever entries exist. Each activity is built with the same
 * intent the launcher would send and settled, and its whole decor view is drawn into an ARGB_8888
 * bitmap and written as a lossless PNG. settle() is shared with AlbumDetailTest, which calls it
 * after every activity setup and image request.
 */
package com.zenviren.cartoonimage;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does: each MAIN/LAUNCHER activity of the manifest, found through
 * the package manager, is started under Robolectric; it prints the screen and its grid cells and
 * saves what the screen shows as target/SCREEN.png. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        // Routes Log output, including the stub ad lines, to the console.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            String name = info.activityInfo.name;
            Intent intent = new Intent(main).setClassName(info.activityInfo.packageName, name);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            settle();
            // Assumes every launcher activity has the grid; one without it gives null here and a
            // NullPointerException below.
            GridView grid = activity.findViewById(R.id.gridview);
            System.out.println("Opened " + name + " \"" + activity.getTitle() + "\": " + grid.getCount() + " grid cells");
            View screen = activity.getWindow().getDecorView();
            // Uses the decor view's laid-out size, so setup() must have measured the window; a
            // width or height of zero makes createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // FileOutputStream creates no folders, so target must already exist in the working
            // directory, as it does under Maven.
            try (OutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Lets Picasso decode on its threads and deliver its batched results to the main looper.
     */
    static void settle() throws InterruptedException {
        // Twenty rounds give Picasso's threads about one second of sleeping in all, and each round
        // advances the paused main looper by 100 ms so the results they posted are run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
