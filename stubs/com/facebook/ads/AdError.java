// Stand-in for Facebook's AdError (the ad SDK is not rebuilt): the no-fill error that every load
// reports.
package com.facebook.ads;

/**
 * It has no code or message, unlike the SDK's.
 */
public final class AdError {
    static final AdError NO_FILL = new AdError();
}
