/*
 * Parses the JSON answer in onSuccess into MyApp.AppInfo entries and copies the first entry's
 * AdMob ids into AdConfig2's static fields. Every failure path ends in dataListener.onFailure: a
 * JSON error, a success value other than 1, an HTTP or text failure, and each retry. All state
 * lives on the shared MyApp instance and on static lists, so every handler writes to the same
 * place.
 */
package com.renmelix.allvideo.video.player.app;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renmelix.allvideo.video.player.My_guide.AdConfig2;

import cz.msebera.android.httpclient.Header;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for the client. It appends entries to MyApp.appList, fills AdConfig2 from the
 * first entry, and reports the result to dataListener when one is set.
 */
public final class PromotedAppsHandler extends JsonHttpResponseHandler {
    /**
     * The app whose success field and dataListener every callback uses. dataListener is read at
     * each call, so it may be set or cleared between requests.
     */
    final MyApp app;

    public PromotedAppsHandler(MyApp app) {
        this.app = app;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        // The whole answer is written to the log at error level.
        Log.e("Response : ", json.toString());
        try {
            JSONObject response = new JSONObject(String.valueOf(json));
            // A missing or non-numeric "success" throws and ends in onFailure; otherwise the value
            // is kept on the app, whatever it is.
            this.app.success = response.getInt("success");
            // Any value other than 1 leaves the lists untouched and calls onFailure.
            if (this.app.success == 1) {
                JSONArray jsonArray = response.getJSONArray("data");
                // A missing key makes getString throw. Entries parsed before it stay in appList,
                // and onFailure is called instead of onSuccess.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mainObject = jsonArray.getJSONObject(i);
                    // The rating comes from Random, not from the response, and falls in [4.0,
                    // 5.0). For example, nextDouble 0.25 gives 4.25.
                    double rating = 4.0 + (1.0 * new Random().nextDouble());
                    String app_name = mainObject.getString("app_name");
                    String packagename = mainObject.getString("package_name");
                    String app_icon = mainObject.getString("app_icon");
                    String privacyPolicy = mainObject.getString("privacypolicy");
                    String moreapp = mainObject.getString("moreapps");
                    String interstitialId = mainObject.getString("admob_inter");
                    String bannerId = mainObject.getString("admob_banner");
                    String nativeads = mainObject.getString("admob_native");
                    String appId = mainObject.getString("admob_appid");
                    MyApp.AppInfo appInfo = new MyApp.AppInfo();
                    appInfo.appName = app_name;
                    appInfo.packageName = packagename;
                    appInfo.iconUrl = app_icon;
                    appInfo.privacyPolicy = privacyPolicy;
                    appInfo.moreApps = moreapp;
                    // Narrowed to float, so a value just under 5.0 can round to 5.0f.
                    appInfo.rating = (float) rating;

                    // the first entry supplies the ad ids
                    if (i==0) {

                        // These static ids are overwritten by the first entry of each successful
                        // answer. An answer with an empty data array leaves them and configLoaded
                        // as they were.
                        AdConfig2.interstitialId = interstitialId;
                        AdConfig2.bannerId = bannerId;
                        AdConfig2.nativeId = nativeads;
                        AdConfig2.appId = appId;
                        AdConfig2.configLoaded = true;
                    }

                    // Entries are only ever appended here. A repeated response adds the same apps
                    // again.
                    MyApp.appList.add(appInfo);
                }

                // onSuccess fires only after every entry has parsed.
                if (app.dataListener !=null) {
                    this.app.dataListener.onSuccess();
                }
            } else if (this.app.dataListener != null) {
                this.app.dataListener.onFailure();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (this.app.dataListener !=null) {
                this.app.dataListener.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        if (this.app.dataListener !=null) {
            this.app.dataListener.onFailure();
        }
    }

    /**
     * Called when the body is not JSON; the raw text, or "null", is logged.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e("Response : ", String.valueOf(responseString));
        if (this.app.dataListener !=null) {
            this.app.dataListener.onFailure();
        }
    }

    @Override
    public final void onRetry(int retryNo) {
        super.onRetry(retryNo);
        if (this.app.dataListener!=null) {
            this.app.dataListener.onFailure();
        }
    }
}
