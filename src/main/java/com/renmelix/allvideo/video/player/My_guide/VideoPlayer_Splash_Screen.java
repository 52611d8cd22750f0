/*
 * Splash activity that, once storage access is granted, posts the app's package name to an
 * ad-settings service. It rebuilds MyApp.guideList from the reply and uses the first entry's
 * checkAdSplash to choose an AdMob interstitial, a Facebook interstitial or none before opening
 * the main screen. A 7-second Timer runs in parallel on its own thread. The shared timedOut flag
 * keeps the HTTP and ad callbacks from opening the main screen after the timer has opened it. The
 * callbacks cancel the timer once they pick an ad network or the request fails.
 */
package com.renmelix.allvideo.video.player.My_guide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.ads.InterstitialAds;
import com.renmelix.allvideo.video.player.ads.InterstitialLoader;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that fetches ad settings, then opens VideoPlayer_Tap_Main_Activity. It gets there
 * through an ad, an error, or the 7-second timeout, whichever acts first.
 */
public class VideoPlayer_Splash_Screen extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used for the permission checks and the package name
     * sent to the service.
     */
    private Context appContext;
    /**
     * The showingAd view: shown while a loaded interstitial waits to be displayed, and hidden just
     * before it shows.
     */
    LinearLayout adContainer;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the "success" value of the last reply; only 1 leads to parsing the data array.
     */
    int success_flag = 0;
    /**
     * Created on a successful reply; the admob branch then sets its listener on the static
     * InterstitialAds.interstitialAd.
     */
    InterstitialAds adLoader;
    InterstitialAd interstitialAd;
    /**
     * Stays null until scheduleSplashTimeout runs, which is why every callback checks it before
     * cancelling.
     */
    private Timer timer;
    /**
     * timedOut is written by the timer task on the Timer thread and read by the callbacks; localAd
     * ends up holding the last data entry's check_localad value.
     */
    boolean timedOut, localAd;

    /**
     * Does not call super, so Back never leaves the splash; it only hides the ad container when it
     * is showing.
     */
    @Override
    public void onBackPressed() {
        if (adContainer.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Built next to adLoader once the ad settings arrive.
     */
    private InterstitialLoader nativeAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        adContainer = (LinearLayout) findViewById(R.id.showingAd);
        appContext = this;

        timedOut = false;

        try {
            // This runtime check runs only on API levels above LOLLIPOP; older devices go straight
            // to the fetch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                int storagePermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int storagePermission2 = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // True when either check failed. In that case the fetch and the timer wait until
                // the permission answer arrives.
                boolean mustAsk = storagePermission != PackageManager.PERMISSION_GRANTED || storagePermission2 != PackageManager.PERMISSION_GRANTED;

                if (!mustAsk) {
                    fetchAdConfig();
                    scheduleSplashTimeout();

                } else {
                    // Request code 1 is the only one onRequestPermissionsResult handles; the order
                    // write then read fixes grantResults indexes 0 and 1.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                // Storage needs no request here, so the fetch and the timeout start at once.
                fetchAdConfig();
                scheduleSplashTimeout();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both grants must succeed to start the fetch and the timer; any denial finishes the splash
     * without opening the main screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    fetchAdConfig();
                    scheduleSplashTimeout();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Clears timedOut on every resume, so a callback that arrives after a resume can open the main
     * screen even if the timer fired earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        timedOut = false;
    }

    /**
     * Schedules one task on a new Timer, 7 * 1000 = 7000 ms later. The task always sets timedOut
     * first. It opens the main screen when no settings arrived or the first entry says "admob" or
     * "fb". For "off" or other values it only sets the flag, because onSuccess has already
     * navigated.
     */
    private void scheduleSplashTimeout() {
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                timedOut = true;
                // Covers a failed parse or a reply whose success is not 1, so the app still leaves
                // the splash.
                if (MyApp.guideList == null || MyApp.guideList.size() <= 0) {
                    Intent in = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(in);
                    finish();
                    return;
                }
                if (MyApp.guideList.get(0).checkAdSplash.equalsIgnoreCase("admob")) {
                    Intent in = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(in);
                    finish();
                } else if (MyApp.guideList.get(0).checkAdSplash.equalsIgnoreCase("fb")) {
                    Intent in = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(in);
                    finish();
                }
            }
        };
        timer = new Timer();
        timer.schedule(t,7 * 1000);
    }

    /**
     * Posts the package name as the "packagename" parameter. onFailure goes straight to the main
     * screen, and onSuccess parses the settings and picks the splash ad path.
     */
    private void fetchAdConfig()
    {
    RequestParams params = new RequestParams();
    params.put("packagename", appContext.getPackageName());

    httpClient.post("http://ads.example/adservice/get_aabna_papa.php", params, new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            // Cancels the timeout and opens the main screen at once, unless the timer has done so.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            // timedOut being true means the timer task already started the main screen, so this
            // returns to avoid opening it twice.
            if (timedOut) return;
            Intent in = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(in);
            finish();
            Log.e("Response : ", String.valueOf(content));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            Log.e("Response : ", response.toString());

            try {
                // Re-parses the reply from its string form. A missing "success" key throws
                // JSONException, which is caught below, and the timer is then left to move on.
                JSONObject obj = new JSONObject(String.valueOf(response));
                success_flag = obj.getInt("success");

                if (success_flag == 1) {

                    JSONArray Jarray = obj.getJSONArray("data");
                    // Cleared only on success, so entries from an earlier fetch do not stay ahead
                    // of this reply's entries.
                    MyApp.guideList.clear();

                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject object = Jarray.getJSONObject(i);
                        Log.i("ARRAY : ", String.valueOf(object));
                        // Overwritten on each pass, so after the loop it holds the last entry's
                        // value.
                        localAd = object.getBoolean("check_localad");

                        // Every key is read with a strict getter, so one missing key throws and
                        // ends the loop with guideList only partly filled.
                        String admob_interid = object.getString("admob_interid");
                        String admob_appid = object.getString("admob_appid");
                        String check_ad_banner = object.getString("check_ad_banner");
                        String check_ad_native = object.getString("check_ad_native");
                        String check_ad_splash = object.getString("check_ad_splash");
                        String check_ad_getstarted = object.getString("check_ad_getstarted");
                        String check_ad_tapto_start = object.getString("check_ad_tapto_start");
                        String check_ad_play_video = object.getString("check_ad_play_video");
                        String check_ad_adviewexit = object.getString("check_ad_adviewexit");

                        String fb_inter1 = object.getString("fb_inter1");
                        String fb_inter2 = object.getString("fb_inter2");
                        String fb_inter3 = object.getString("fb_inter3");
                        String fb_inter4 = object.getString("fb_inter4");
                        String fb_inter5 = object.getString("fb_inter5");

                        String native_banner1 = object.getString("native_banner1");
                        String native_banner2 = object.getString("native_banner2");
                        String native_banner3 = object.getString("native_banner3");
                        String native_banner4 = object.getString("native_banner4");
                        String fb_native1 = object.getString("fb_native1");

                        AdConfig config = new AdConfig();
                        config.checkLocalAd = localAd;

                        config.admobInterId = admob_interid;
                        config.admobAppId = admob_appid;
                        config.checkAdBanner = check_ad_banner;
                        config.checkAdNative = check_ad_native;
                        config.checkAdSplash = check_ad_splash;

                        config.checkAdGetStarted = check_ad_getstarted;
                        config.checkAdTapToStart = check_ad_tapto_start;
                        config.checkAdPlayVideo = check_ad_play_video;
                        config.checkAdViewExit = check_ad_adviewexit;

                        config.fbInter1 = fb_inter1;
                        config.fbInter2 = fb_inter2;
                        config.fbInter3 = fb_inter3;
                        config.fbInter4 = fb_inter4;
                        config.fbInter5 = fb_inter5;

                        config.nativeBanner1 = native_banner1;
                        config.nativeBanner2 = native_banner2;
                        config.nativeBanner3 = native_banner3;
                        config.nativeBanner4 = native_banner4;
                        config.fbNative1 = fb_native1;
                        MyApp.guideList.add(config);
                    }


                    // guideList holds this response's entries only, so index 0 is its first.
                    MobileAds.initialize(VideoPlayer_Splash_Screen.this, MyApp.guideList.get(0).admobAppId);

                    adLoader = new InterstitialAds(VideoPlayer_Splash_Screen.this);
                    nativeAds = new InterstitialLoader(VideoPlayer_Splash_Screen.this);

                    // equalsIgnoreCase means values like "AdMob" or "ADMOB" also choose this
                    // branch.
                    if (MyApp.guideList.get(0).checkAdSplash.equalsIgnoreCase("admob")) {
                        // From here on, only the ad listener opens the main screen, so the timer
                        // is stopped first. If it had already fired, timedOut makes this return.
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        if (timedOut) return;
                        InterstitialAds.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Shows the container for 5000 ms before calling show; onAdClosed
                                // then opens the main screen.
                                adContainer.setVisibility(View.VISIBLE);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        adContainer.setVisibility(View.GONE);
                                        InterstitialAds.interstitialAd.show();
                                    }

                                }, 5000);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                Intent i = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                                // Unlike the other paths, which use NO_ANIMATION, the AdMob paths
                                // open the main screen with CLEAR_TOP.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }


                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });

                    } else if (MyApp.guideList.get(0).checkAdSplash.equalsIgnoreCase("fb")) {
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        if (timedOut) return;
                        // The placement comes from the first entry's fbInter1.
                        interstitialAd = new InterstitialAd(VideoPlayer_Splash_Screen.this, MyApp.guideList.get(0).fbInter1);
                        interstitialAd.loadAd();
                        try {

                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    adContainer.setVisibility(View.VISIBLE);
                                    Handler handler = new Handler();
                                    // The Facebook path waits 2000 ms before calling show, shorter
                                    // than the 5000 ms on the AdMob path.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            adContainer.setVisibility(View.GONE);
                                            interstitialAd.show();
                                        }

                                    }, 2000);
                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    Intent i = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(i);
                                    finish();
                                }

                                @Override
                                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                    // Closing the shown interstitial is the normal way from the
                                    // Facebook ad to the main screen.
                                    Intent i = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(i);
                                    finish();
                                }


                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }


                            });

                        } catch (Exception e) {

                        }

                    } else if (MyApp.guideList.get(0).checkAdSplash.equalsIgnoreCase("off")) {
                        // "off" and unrecognized values both open the main screen at once, unless
                        // the timer has already opened it. The timer stays scheduled, but for
                        // these values its task only sets timedOut.
                        if (timedOut) return;
                        Intent i = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();


                    } else {
                        if (timedOut) return;
                        Intent i = new Intent(VideoPlayer_Splash_Screen.this, VideoPlayer_Tap_Main_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                }
            } catch (JSONException e) {
                // Parsing errors end the callback here; the timer, still scheduled at this point,
                // then decides where to go from whatever guideList holds.
                e.printStackTrace();
            }

        }
        });
    }
}
