// Stand-in for Google's MobileAds (the ad SDK is not rebuilt): initializing has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
