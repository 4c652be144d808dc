/*
 * One interstitial ad is created when the application starts and held in a static field, so any
 * activity can show it through the static method without keeping its own instance.
 * showFullAdGoogle relies on onCreate having run first, since fullAd is only assigned there.
 */
package com.zenviren.cartoonimage;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's Application, named in the manifest. It keeps one full-screen ad loaded, which the
 * album screens show through showFullAdGoogle().
 */
public class Global extends Application {
    private static InterstitialAd fullAd;

    @Override
    public void onCreate() {
        super.onCreate();
        fullAd = new InterstitialAd(this);
        fullAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        fullAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the full-screen ad when it is loaded, then requests the next one.
     */
    public static void showFullAdGoogle() {
        if (fullAd.isLoaded()) {
            fullAd.show();
        }
        // Reloads after every call, whether or not an ad was shown, so a later call can find a
        // fresh ad once loading completes.
        fullAd.loadAd(new AdRequest.Builder().build());
    }
}
