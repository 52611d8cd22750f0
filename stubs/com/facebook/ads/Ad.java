// Stand-in for Facebook's Ad (the ad SDK is not rebuilt).
package com.facebook.ads;

public interface Ad {
}
