// Stand-in for Google's UnifiedNativeAd (the ad SDK is not rebuilt) and its loaded-listener b_2.
package com.google.android.gms.ads.formats;

public abstract class h {
    public interface b_2 {
        void a(h ad);
    }
}
