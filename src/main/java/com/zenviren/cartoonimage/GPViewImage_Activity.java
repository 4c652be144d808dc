/*
 * Picasso fetches the wallpaper on its own threads, so the view stays empty until decoding
 * finishes.
 */
package com.zenviren.cartoonimage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows one bundled wallpaper at full size: the asset named by the extra "Wallid".
 */
public class GPViewImage_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpviewimage_activity);
        ImageView imageView = findViewById(R.id.viewImage);
        Picasso.with(getApplicationContext()).load("file:///android_asset/" + getIntent().getStringExtra("Wallid") + ".jpg")
                .error(R.drawable.ic_launcher)
                .into(imageView);
    }
}
