// Stand-in for Google's UnifiedNativeAd and its loaded-listener (the ad SDK is not rebuilt).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
