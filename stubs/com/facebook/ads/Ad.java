// Stand-in for Facebook's Ad (the ad SDK is not rebuilt): no ad ever fills. A load reports its
// error later on the main thread to the listener set by then.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    AdListener listener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Ad.this, AdError.NO_FILL);
                }
            }
        });
    }
}
