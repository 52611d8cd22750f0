// Stand-in for Google's MobileAds (the ad SDK is not rebuilt): initializing has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public final class j {
    public static void a(Context context, String appId) {
    }
}
