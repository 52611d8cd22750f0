package com.renmelix.allvideo.video.player.ads;

import android.content.Context;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.i;
import com.renmelix.allvideo.video.player.app.MyApp;

/**
 * The constructor replaces the shared static field, so the last constructed instance wins
 * everywhere. guideList needs at least one entry, or get(0) throws.
 */
public final class InterstitialSetup {
    public static i interstitialAd;
    public Context context;

    public InterstitialSetup(Context context) {
        this.context = context;
        interstitialAd = new i(context);
        interstitialAd.a(MyApp.guideList.get(0).admobInterId);

        d_2 adRequest = new d_2.a_2().a("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").a();
        interstitialAd.a(adRequest);
    }
}
