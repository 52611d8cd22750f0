/*
 * Wraps one shared AdMob interstitial: the constructor points a new ad at the first configured
 * unit id and loads it, and static loadAd requests another ad on the same object.
 */
package com.renmelix.allvideo.video.player.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renmelix.allvideo.video.player.app.MyApp;

public final class InterstitialManager {
    public static InterstitialAd interstitialAd;
    public Context context;

    public InterstitialManager(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // Requires guideList to hold an entry already.
        interstitialAd.setAdUnitId(MyApp.guideList.get(0).admobInterId);


        loadAd();
    }

    public static void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }
}
