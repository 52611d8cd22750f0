/*
 * Creates and loads an AdMob interstitial in one step inside the constructor, storing it in a
 * static field shared by all instances and overwritten by each new one.
 */
package com.renmelix.allvideo.video.player.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renmelix.allvideo.video.player.app.MyApp;

public final class InterstitialSetup {
    public static InterstitialAd interstitialAd;
    public Context context;

    public InterstitialSetup(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // guideList must be non-empty here.
        interstitialAd.setAdUnitId(MyApp.guideList.get(0).admobInterId);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }
}
