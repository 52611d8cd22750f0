// Stand-in for Facebook's AdListener (the ad SDK is not rebuilt): what every ad's listener hears.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
