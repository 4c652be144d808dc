/*
 * Runs the two album screens through the same checks under Robolectric with native graphics. Each
 * check opens a screen through open(), which waits in Launcher.settle() until Picasso has placed
 * its images. It then inspects pixels, captured intents or the "Ads" log lines written by the stub
 * ad classes. Pixels are compared only at image centres, so a 200-pixel thumbnail can be matched
 * against the full asset it was scaled from.
 */
package com.zenviren.cartoonimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenviren.doremonimage.doremonAlbumDetail;
import com.zenviren.doremonimage.doremonViewImage_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumDetailTest {
    /**
     * Every test loops over both albums; the expected behaviour is the same apart from which
     * viewer class each album starts.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(GPAlbumDetail.class, doremonAlbumDetail.class);
    /**
     * Store web page expected as the share text and as the rate fallback when no market app can
     * take the market URI.
     */
    private static final String LISTING = "http://play.google.com/store/apps/details?id=com.zenviren.cartoonimage";

    /**
     * setup() drives create, start, resume and visible; settle() then lets Picasso deliver, so the
     * cells hold bitmaps before anything reads them.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Launcher.settle();
        return activity;
    }

    /**
     * Reads a child the grid has already laid out; a position past the laid-out cells makes
     * getChildAt return null and this throws a NullPointerException.
     */
    private static ImageView cell(Activity album, int position) {
        return (ImageView) ((GridView) album.findViewById(R.id.gridview)).getChildAt(position).findViewById(R.id.imageItem);
    }

    /**
     * A view that Picasso has not yet filled has a null drawable, so this throws instead of
     * returning an empty bitmap.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Integer division picks the middle pixel: a 200 by 200 bitmap is read at (100, 100).
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Decodes the bundled asset directly to get the reference colour a view must show; id 1 opens
     * 1.jpg.
     */
    private static int wallpaper(Activity activity, int id) throws Exception {
        return centre(BitmapFactory.decodeStream(activity.getAssets().open(id + ".jpg")));
    }

    /**
     * Triggers the item with that id on the support action bar's menu, so options are picked
     * without opening the overflow.
     */
    private static void menu(Activity album, int id) {
        ((Toolbar) album.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Counts only the lines that the InterstitialAd stub's show() writes; banner lines share the
     * tag and are excluded.
     */
    private static long adsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
    }

    /**
     * Sends one event at x 1, one pixel above the grid's bottom edge, which is a point inside the
     * grid.
     */
    private static void touch(View grid, int action) {
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, grid.getHeight() - 1, 0));
    }

    @Test
    public void gridHoldsEveryBundledImageWithLauncherIconForMissingOne() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity album = open(screen);
            GridView grid = album.findViewById(R.id.gridview);
            // The string resource assetsize gives the image count, and the adapter must offer
            // exactly that many cells.
            assertEquals(Integer.parseInt(album.getString(R.string.assetsize)), grid.getCount());
            Bitmap thumbnail = shown(cell(album, 1));
            // Thumbnails must be 200 by 200 whatever the size of the asset.
            assertEquals(200, thumbnail.getWidth());
            assertEquals(200, thumbnail.getHeight());
            assertEquals(wallpaper(album, 1), centre(thumbnail));

            // Renames the first entry of the private name list through reflection, so the
            // adapter's next getView for position 0 requests an image named "missing".
            java.lang.reflect.Field names = screen.getDeclaredField("WALLPAPERTHUMBNILS");
            names.setAccessible(true);
            ((List<String>) names.get(album)).set(0, "missing");
            // A null convertView makes the adapter build a fresh cell, and Picasso's fallback
            // image lands during the following settle().
            ImageView missing = (ImageView) grid.getAdapter().getView(0, null, grid);
            Launcher.settle();
            assertEquals(centre(BitmapFactory.decodeResource(album.getResources(), R.drawable.ic_launcher)), centre(shown(missing)));
        }
    }

    /**
     * Picks a cell and follows the intent it produces through to the viewer.
     */
    @Test
    public void tappingCellOpensViewerShowingThatWallpaper() throws Exception {
        Intent started = null;
        for (Class<? extends Activity> screen : SCREENS) {
            Activity album = open(screen);
            cell(album, 2).performClick();
            // Robolectric records the started intent rather than running it, so the test can read
            // the component and extras directly.
            started = shadowOf(album).getNextStartedActivity();
            assertEquals(screen == GPAlbumDetail.class ? GPViewImage_Activity.class.getName()
                    : doremonViewImage_Activity.class.getName(), started.getComponent().getClassName());
            // The extra carries the position as text, so cell 2 must send "2".
            assertEquals("2", started.getStringExtra("Wallid"));
        }
        // Only the last album's intent, which comes from doremonAlbumDetail, is replayed into the
        // viewer, and the viewer must then show asset 2.jpg.
        Activity viewer = Robolectric.buildActivity(doremonViewImage_Activity.class, started).setup().get();
        Launcher.settle();
        assertEquals(wallpaper(viewer, 2), centre(shown(viewer.findViewById(R.id.viewImage))));
    }

    @Test
    public void openingShowsInterstitialAndEverySixthTouchAfterFiveTapsShowsFullAd() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            // Clearing the log for each screen keeps the previous album's ads out of adsShown.
            ShadowLog.clear();
            Activity album = open(screen);
            // Because the stub loads ads at once, opening an album must already have shown one
            // interstitial.
            assertEquals(1, adsShown());
            assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("banner loaded")));
            View grid = album.findViewById(R.id.gridview);
            // Ten events, five of them downs, must not show a second interstitial.
            for (int tap = 0; tap < 5; tap++) {
                touch(grid, MotionEvent.ACTION_DOWN);
                touch(grid, MotionEvent.ACTION_UP);
            }
            assertEquals(1, adsShown());
            // The sixth down must show the second ad, after which the touchCount field must read
            // 1.
            touch(grid, MotionEvent.ACTION_DOWN);
            assertEquals(2, adsShown());
            // getField finds only public fields, so touchCount must stay public on both screens.
            assertEquals(1, screen.getField("touchCount").getInt(album));
        }
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity album = open(screen);
            menu(album, R.id.optShareThisApps);
            // The share item must wrap an ACTION_SEND in a chooser whose text is the store web
            // link.
            Intent chooser = shadowOf(album).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(LISTING, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateOpensMarketOrWebListingWithoutStoreApp() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity album = open(screen);
            // With activity checks off, Robolectric accepts any intent, so the first choice, the
            // market URI, is what gets recorded.
            shadowOf(album.getApplication()).checkActivities(false);
            menu(album, R.id.optrating);
            assertEquals(Uri.parse("market://details?id=com.zenviren.cartoonimage"), shadowOf(album).getNextStartedActivity().getData());

            // With checks on and no market handler, starting the market URI throws
            // ActivityNotFoundException; the rate item must then fall back to the web listing,
            // which the browser registered below can resolve.
            shadowOf(album.getApplication()).checkActivities(true);
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(LISTING));
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(album.getPackageManager()).addResolveInfoForIntent(web, browser);
            menu(album, R.id.optrating);
            assertEquals(web.getData(), shadowOf(album).getNextStartedActivity().getData());
        }
    }

    @Test
    public void upFinishesWithResultCanceled() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity album = open(screen);
            Toolbar bar = album.findViewById(android.support.v7.appcompat.R.id.action_bar);
            ArrayList<View> up = new ArrayList<>();
            // The Up button has no id, so it is found through the toolbar's navigation content
            // description.
            bar.findViewsWithText(up, bar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            up.get(0).performClick();
            assertTrue(album.isFinishing());
            // Up must finish the album with RESULT_CANCELED and must also set a result intent.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());
            assertNotNull(shadowOf(album).getResultIntent());
        }
    }
}
