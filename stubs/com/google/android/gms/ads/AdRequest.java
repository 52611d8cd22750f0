// Stand-in for Google's AdRequest and its Builder (the ad SDK is not rebuilt).
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            // The device ID is dropped.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
