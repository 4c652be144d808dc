/*
 * Fills a grid with asset images whose count comes from the "assetsize" string resource, and loads
 * a banner ad and an interstitial when it opens. After the ads are requested, loadWallpapers
 * creates three parallel lists of index strings and binds them through ImageAdapter. The adapter
 * loads each index as a .jpg thumbnail, and tapping one opens doremonViewImage_Activity with that
 * index as the "Wallid" extra. Touches on the grid are tallied in touchCount, and a run of taps
 * triggers Global.showFullAdGoogle. The menu handles share, rate and home.
 */
package com.zenviren.doremonimage;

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
import com.zenviren.cartoonimage.Global;

import java.util.ArrayList;

public class doremonAlbumDetail extends AppCompatActivity {
    private GridView gridView;
    ArrayList<String> WALLID;
    ArrayList<String> WALLPAPERTHUMBNILS;
    ArrayList<String> WALLPAPERORIGINAL;
    /**
     * Incremented on both ACTION_DOWN and ACTION_UP, so each completed tap raises it by two.
     */
    public int touchCount =0;

    ImageAdapter imageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doremonactivity_album_detail);

        gridView = findViewById(R.id.gridview);

//################## AD MOB ################
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequestInter = new AdRequest.Builder().build();
        // The ad is displayed from onAdLoaded, right when loading completes; a failed load leaves
        // it unshown because no other path calls show.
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

                // The test happens before the current event is counted. After five taps the count
                // reaches 10, so the sixth tap's ACTION_DOWN makes the call, resets the count to 0
                // and then counts itself as 1. ACTION_MOVE and other events pass this test but add
                // nothing.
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
                // Not consuming the event lets the grid keep its normal scrolling and item clicks.
                return false;
            }
        });
    }


    /**
     * Starts each list fresh and binds a new adapter, so repeated calls replace the grid contents
     * rather than adding to them.
     */
    public void loadWallpapers() {
        WALLID = new ArrayList<String>();
        WALLPAPERTHUMBNILS = new ArrayList<String>();
        WALLPAPERORIGINAL = new ArrayList<String>();

        // The id is resolved by name. A missing "assetsize" gives id 0, which makes getString
        // throw Resources.NotFoundException, and text that is not a number makes parseInt throw
        // NumberFormatException.
        int sizeresourceid = getResources().getIdentifier("assetsize", "string", getPackageName());
        String size = getResources().getString(sizeresourceid);
        Log.e("size = ", "=  == " + size);
        // An assetsize of "4" yields ["0", "1", "2", "3"] in every list; parseInt is re-evaluated
        // on each pass but always gives the same bound.
        for (int i = 0; i < Integer.parseInt(size); i++) {
            WALLID.add(String.valueOf(i));
            WALLPAPERTHUMBNILS.add(String.valueOf(i));
            WALLPAPERORIGINAL.add(String.valueOf(i));
        }


        Log.e("wallids", WALLID.toString() + WALLPAPERTHUMBNILS.toString() + WALLPAPERORIGINAL.toString()
        );
        // The adapter stores these exact list references, so it sees any later edits once
        // notifyDataSetChanged runs.
        imageAdapter = new ImageAdapter(WALLID, WALLPAPERTHUMBNILS, WALLPAPERORIGINAL);
        gridView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

    }


    /**
     * Binds each position to the thumbnail whose file name is the string at that index. getItem
     * always gives null and getItemId always gives 0, so callers cannot get item data through
     * them.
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
            // Each call inflates a fresh row and never reuses convertView; the Holder is created
            // but not kept on the view.
            rowView = inflater.inflate(R.layout.single_image_list_item, null);
            holder.img = rowView.findViewById(R.id.imageItem);

            Picasso.with(getApplicationContext()).load("file:///android_asset/" + Wallpaperthumbnils.get(position) +".jpg")
                    .error(R.drawable.ic_launcher)
                    .resize(200, 200)
                    .into(holder.img);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(doremonAlbumDetail.this, doremonViewImage_Activity.class);
                    // Only the id string is sent, under the "Wallid" key; in this screen it equals
                    // the thumbnail and original entries.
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
                // Sends plain text holding this app's Play Store web address through a chooser
                // titled "Share App".
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/*");
                i.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(i, "Share App"));
                break;

            case R.id.optrating:
                Uri uri = Uri.parse("market://details?id="
                        + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The flags keep the store page out of this screen's history and launch it as a
                // separate document task.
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
                // Any caller awaiting a result receives RESULT_CANCELED with an empty intent
                // before this screen closes.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Handled items return true; unhandled ids already returned the superclass result in the
        // default branch.
        return true;
    }
    //################## MENU ####################
}
