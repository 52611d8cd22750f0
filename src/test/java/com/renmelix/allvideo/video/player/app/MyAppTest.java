/*
 * Checks MyApp's start request, which the tests expect to fill the static MyApp.appList with
 * promoted apps and the static AdConfig2 fields with ad ids. The first test reads what the default
 * answer left behind. The second replays MyApp.onCreate against altered answers and learns the
 * outcome through a MyApp.DataListener.
 */
package com.renmelix.allvideo.video.player.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.My_guide.AdConfig2;

import org.json.JSONObject;
import org.junit.Test;

public class MyAppTest extends AppTest {
    @Test
    public void theStartRequestFillsThePromotedAppsAndTheAdIds() {
        assertEquals(2, MyApp.appList.size());
        MyApp.AppInfo first = MyApp.appList.get(0);
        assertEquals("Photo Frames", first.appName);
        assertEquals("com.example.photoframes", first.packageName);
        assertEquals("http://ads.example/icons/photoframes.png", first.iconUrl);
        assertEquals("http://ads.example/privacy.html", first.privacyPolicy);
        assertEquals("http://ads.example/moreapps.html", first.moreApps);
        for (MyApp.AppInfo app : MyApp.appList) {
            // Ratings are not fixed, only expected to fall in the range from 4 up to but not
            // including 5, so a range check is used instead of equality.
            assertTrue(app.rating >= 4 && app.rating < 5);
        }
        assertEquals("admob-app-1", AdConfig2.appId);
        assertEquals("admob-native-1", AdConfig2.nativeId);
        assertEquals("admob-interstitial-1", AdConfig2.interstitialId);
        assertTrue(AdConfig2.configLoaded);
    }

    @Test
    public void aMissingKeyOrAnUnsuccessfulAnswerReportsAFailure() throws Exception {
        JSONObject missingKey = defaultAnswer();
        missingKey.getJSONArray("data").getJSONObject(1).remove("moreapps");
        // There are two answers: the default one with the "moreapps" key removed from its second
        // entry, and an unsuccessful answer that carries no data at all.
        String[] answers = {missingKey.toString(), "{\"success\":0}"};
        for (int i = 0; i < answers.length; i++) {
            // appList is static and outlives each onCreate, so it is emptied before every pass;
            // otherwise the second pass would count the first pass's entries.
            MyApp.appList.clear();
            answer(answers[i]);
            // A one-slot array lets the anonymous listener hand its result back to the test; null
            // means neither callback has run yet, which is what waitFor polls for.
            final String[] result = new String[1];
            MyApp app = MyApp.getInstance();
            app.dataListener = new MyApp.DataListener() {
                @Override
                public void onSuccess() {
                    result[0] = "success";
                }

                @Override
                public void onFailure() {
                    result[0] = "failure";
                }
            };

            app.onCreate();
            waitFor(() -> result[0] != null);

            // The expected size 1 - i gives 1 for the missing-key answer and 0 for the
            // unsuccessful answer.
            assertEquals(answers[i], "failure", result[0]);
            // The entries before the missing key stay.
            assertEquals(answers[i], 1 - i, MyApp.appList.size());
        }
    }
}
