// Stand-in for Google's AdRequest and its Builder (the ad SDK is not rebuilt).
package com.google.android.gms.ads;

public final class d_2 {
    public static final class a_2 {
        /** Adds a test device. */
        public a_2 a(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public d_2 a() {
            return new d_2();
        }
    }
}
