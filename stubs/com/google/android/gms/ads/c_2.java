// Stand-in for Google's native AdLoader and its Builder (the ad SDK is not rebuilt): no ad ever
// fills, so the native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.h;

public final class c_2 {
    /** Loads an ad. */
    public void a(d_2 request) {
    }

    public static final class a_2 {
        public a_2(Context context, String adUnitId) {
        }

        /** Sets the listener for native ads. */
        public a_2 a(h.b_2 listener) {
            return this;
        }

        /** Builds the loader. */
        public c_2 a() {
            return new c_2();
        }
    }
}
