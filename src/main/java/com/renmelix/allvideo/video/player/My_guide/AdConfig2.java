/*
 * Process-wide static fields; PromotedAppsHandler writes the four ids and sets configLoaded true
 * in the same step.
 */
package com.renmelix.allvideo.video.player.My_guide;

/**
 * The AdMob ids of the promoted-apps answer, taken from its first entry by PromotedAppsHandler.
 */
public final class AdConfig2 {
    public static String interstitialId;
    public static String bannerId;
    public static String nativeId;
    public static String appId;
    public static boolean configLoaded;
}
