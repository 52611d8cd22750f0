/*
 * Sets up process-wide state when the app starts: it enables MultiDex, copies viewer settings from
 * the default SharedPreferences into BaseActivity's static fields, and posts an asynchronous
 * request that sends the package name to the ad service. guideList and appList are static lists
 * shared with the rest of the app; the ad classes read guideList.get(0), so that list needs an
 * entry before any of them is constructed.
 */
package com.renmelix.allvideo.video.player.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renmelix.allvideo.video.player.BaseActivity;
import com.renmelix.allvideo.video.player.Model.PreferenceKeys;
import com.renmelix.allvideo.video.player.My_guide.AdConfig;
import com.renmelix.allvideo.video.player.h.ThumbnailCache;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MyApp extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static MyApp instance;

    public ThumbnailCache helper;

    public AsyncHttpClient client = new AsyncHttpClient();
    public DataListener dataListener;
    int success;
    public ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();
    public static ArrayList<AdConfig> guideList = new ArrayList<>();
    public static ArrayList<AppInfo> appList = new ArrayList<>();

    public static final class AppInfo {
        public String appName = "";
        public String packageName = "";
        public String iconUrl = "";
        public float rating;

        public String privacyPolicy;
        public String moreApps;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can load on
        // Android versions without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        helper = new ThumbnailCache(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        BaseActivity.firstLaunch = prefs.getBoolean("main_video_viewer", true);
        BaseActivity.adsDisabled = prefs.getBoolean("switch_to_next_video", true);
        BaseActivity.portraitOnly = prefs.getBoolean("portrait_mode_off", false);
        BaseActivity.keepScreenOn = prefs.getBoolean("sleep_mode_off", false);
        // Reads the same default preferences file as prefs, under a key taken from PreferenceKeys.
        BaseActivity.themeIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.prefSearchOrders, 0);

        // The layout value is stored as a string; Integer.valueOf turns the default "0" into 0,
        // and a stored value that is not a number would throw NumberFormatException here.
        BaseActivity.fontScale = Integer.valueOf(prefs.getString("layout", "0"));

        // Asks the ad service for the promoted apps; PromotedAppsHandler fills appList and AdConfig2.
        RequestParams params = new RequestParams();
        params.put("packagename", getPackageName());
        client.post("http://ads.example/adservice/get_aabna_papa.php", params, new PromotedAppsHandler(this));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public interface DataListener {
        void onSuccess();

        void onFailure();
    }
}
