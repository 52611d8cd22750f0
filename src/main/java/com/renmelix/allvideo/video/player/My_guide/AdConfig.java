/*
 * Public fields with no logic. AppTest.adSettings gives the check_ad_ fields it sets one value and
 * a few ids fixed text, leaving the rest, such as checkAdBanner and checkAdGetStarted, null.
 */
package com.renmelix.allvideo.video.player.My_guide;

/**
 * One entry of the ad settings that the splash screen fetches; MyApp.guideList holds them and
 * every screen reads entry 0.
 */
public final class AdConfig {
    /**
     * Defaults to false when nothing sets it.
     */
    public boolean checkLocalAd;

    public String admobInterId;
    public String admobAppId;
    public String checkAdBanner;
    public String checkAdNative;
    public String checkAdSplash;

    public String checkAdGetStarted;
    public String checkAdTapToStart;
    public String checkAdPlayVideo;
    public String checkAdViewExit;

    public String fbInter1;
    public String fbInter2;
    public String fbInter3;
    public String fbInter4;
    public String fbInter5;

    public String nativeBanner1;
    public String nativeBanner2;
    public String nativeBanner3;
    public String nativeBanner4;
    public String fbNative1;
}
