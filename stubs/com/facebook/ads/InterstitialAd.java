// Stand-in for Facebook's InterstitialAd (the ad SDK is not rebuilt): it never loads, see Ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    /**
     * The context and the placement ID are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public boolean show() {
        return false;
    }
}
