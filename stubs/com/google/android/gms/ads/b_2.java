// Stand-in for Google's AdListener (the ad SDK is not rebuilt): a() loaded, a(int) failed to load,
// c() closed.
package com.google.android.gms.ads;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}
