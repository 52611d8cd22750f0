package com.renmelix.allvideo.video.player.ads;

import android.content.Context;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.i;
import com.renmelix.allvideo.video.player.app.MyApp;

/**
 * Construction replaces the shared static field for all callers. guideList must be non-empty, or
 * get(0) throws.
 */
public final class InterstitialLoader {
    public static i interstitialAd;
    public Context context;

    public InterstitialLoader(Context context) {
        this.context = context;
        interstitialAd = new i(context);
        interstitialAd.a(MyApp.guideList.get(0).admobInterId);

        loadAd();
    }

    /**
     * Static, and it uses whatever the last constructor stored. Called before any construction,
     * the field is still null.
     */
    public static void loadAd() {
        d_2 adRequest = new d_2.a_2().a("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").a();
        interstitialAd.a(adRequest);
    }
}
