// Stand-in for Facebook's NativeAdListener (the ad SDK is not rebuilt).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
