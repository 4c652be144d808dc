/*
 * Shows a grid of image thumbnails read from the app's bundled assets, with the number of images
 * taken from a string resource, and loads ads when the screen opens. onCreate requests the ads,
 * then calls loadWallpapers, which fills three parallel lists of index strings and gives them to
 * ImageAdapter. The adapter turns each index into an asset file name and, on tap, starts
 * GPViewImage_Activity with that index. A touch listener on the grid counts touches in touchCount
 * and, after a run of taps, calls Global.showFullAdGoogle. The options menu offers sharing, rating
 * and going back.
 */
package com.zenviren.cartoonimage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GPAlbumDetail extends AppCompatActivity {
    private GridView gridView;
    ArrayList<String> WALLID;
    ArrayList<String> WALLPAPERTHUMBNILS;
    ArrayList<String> WALLPAPERORIGINAL;
    /**
     * Counts touch events on the grid; one tap adds two, because both ACTION_DOWN and ACTION_UP
     * increment it.
     */
    public int touchCount =0;

    ImageAdapter imageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpactivity_album_detail);
        gridView = findViewById(R.id.gridview);

//################## AD MOB ################
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequestInter = new AdRequest.Builder().build();
        // The interstitial is shown from onAdLoaded, so it appears as soon as loading finishes; if
        // loading fails, show is never called.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequestInter);

        AdView adView3 = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("75651DDCBB98C2A2F79A0300315EFD00").build();
        adView3.loadAd(adRequest);
//################## AD MOB ################

        loadWallpapers();
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The check runs before the current event is counted. After five full taps the
                // count is 10, so the ACTION_DOWN of the sixth tap makes the call, resets the
                // count to 0 and is then counted as 1. Move events reach this check but never
                // increment the count.
                if(touchCount ==10)
                {
                    Log.e("touch count", "::" + touchCount);
                    Global.showFullAdGoogle();
                    touchCount=0;
                }

                final int action = event.getActionMasked();

                switch (action) {

                    case MotionEvent.ACTION_DOWN: {
                        Log.e("touch count", "::" + touchCount);
                        touchCount++;
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        Log.e("touch count", "::" + touchCount);
                        touchCount++;
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the grid still scrolls and
                // passes clicks to its items.
                return false;
            }
        });
    }


    /**
     * Rebuilds all three lists from scratch and attaches a new adapter, so calling it again
     * replaces the grid contents instead of appending to them.
     */
    public void loadWallpapers() {
        WALLID = new ArrayList<String>();
        WALLPAPERTHUMBNILS = new ArrayList<String>();
        WALLPAPERORIGINAL = new ArrayList<String>();

        // The resource is looked up by name at run time. If "assetsize" does not exist,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException; a value that
        // is not a number makes parseInt throw NumberFormatException.
        int sizeresourceid = getResources().getIdentifier("assetsize", "string", getPackageName());
        String size = getResources().getString(sizeresourceid);
        Log.e("size = ", "=  == " + size);
        // With an assetsize of "3", each list becomes ["0", "1", "2"], so all three lists hold the
        // same contents.
        for (int i = 0; i < Integer.parseInt(size); i++) {

            WALLID.add(String.valueOf(i));
            WALLPAPERTHUMBNILS.add(String.valueOf(i));
            WALLPAPERORIGINAL.add(String.valueOf(i));
        }


        Log.e("wallids", WALLID.toString() + WALLPAPERTHUMBNILS.toString() + WALLPAPERORIGINAL.toString()
        );
        // The adapter keeps these same list objects, not copies, so later changes to them appear
        // after notifyDataSetChanged.
        imageAdapter = new ImageAdapter(WALLID, WALLPAPERTHUMBNILS, WALLPAPERORIGINAL);
        gridView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

    }


    /**
     * Maps each grid position to an asset thumbnail named by the string at that position in the
     * thumbnail list. getItem returns null and getItemId returns 0 for every position.
     */
    public class ImageAdapter extends BaseAdapter {

        LayoutInflater inflater = null;
        ArrayList<String> Wallid;
        ArrayList<String> Wallpaperthumbnils;
        ArrayList<String> Wallpaperoriginal;
        String Cat_name, Cat_image;

        public ImageAdapter(ArrayList<String> wallid, ArrayList<String> wallpaperthumbnils, ArrayList<String> wallpaperoriginal) {
            inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Wallid = wallid;
            Wallpaperthumbnils = wallpaperthumbnils;
            Wallpaperoriginal = wallpaperoriginal;
        }

        @Override
        public int getCount() {

            return Wallid.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class Holder {
            ImageView img;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View rowView;
            // A new row is inflated on every call and convertView is ignored, so no views are
            // recycled; the Holder is never attached to the view.
            rowView = inflater.inflate(R.layout.single_image_list_item, null);
            holder.img = rowView.findViewById(R.id.imageItem);
            Picasso.with(getApplicationContext()).load("file:///android_asset/" + Wallpaperthumbnils.get(position) + ".jpg")
                    .error(R.drawable.ic_launcher)
                    .resize(200, 200)
                    .into(holder.img);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(GPAlbumDetail.this, GPViewImage_Activity.class);
                    // The viewer gets the id string under the "Wallid" key; the thumbnail and
                    // original lists are not passed, though here they hold the same values.
                    i.putExtra("Wallid", Wallid.get(position));
                    startActivity(i);
                }
            });

            return rowView;
        }
    }

    //################## MENU ####################
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.optShareThisApps:
                // Shares a Play Store web link built from this app's package name through a system
                // chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/*");
                i.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(i, "Share App"));
                break;

            case R.id.optrating:
                Uri uri = Uri.parse("market://details?id="
                        + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack once the user leaves it, and
                // MULTIPLE_TASK with NEW_DOCUMENT open it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                break;
            case android.R.id.home:
                Intent returnIntent = new Intent();
                // Sends RESULT_CANCELED with an empty intent to any caller that started this
                // screen for a result.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Reached only for handled items; any other id takes the default branch and returns the
        // superclass result.
        return true;
    }
    //################## MENU ####################
}
