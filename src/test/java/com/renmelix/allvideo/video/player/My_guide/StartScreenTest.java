/*
 * Checks the start screen: the start button, the row of promoted apps, share, rate, more apps,
 * privacy, the please-wait dialog and back. Each test builds the screen with start. Some tests
 * first change the ad settings or the app list held statically on MyApp, then click a view and
 * read the intent it started or the toast it showed.
 */
package com.renmelix.allvideo.video.player.My_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.FirtsvMainActivity;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.app.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartScreenTest extends AppTest {
    private VideoPlayer_Tap_Main_Activity start() {
        return Robolectric.buildActivity(VideoPlayer_Tap_Main_Activity.class).setup().get();
    }

    /** A browser on the phone, and no store app. */
    private static void browserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void startOpensTheLibraryForEveryTapToStartSetting() {
        // null leaves guideList empty; each other value sets tap-to-start through adSettings.
        // Every case must still open the library.
        for (String value : new String[]{null, "admob", "fb", "off", "other"}) {
            MyApp.guideList.clear();
            if (value != null) {
                adSettings(value);
            }
            VideoPlayer_Tap_Main_Activity screen = start();
            // Runs work the screen posted during setup before start is clicked.
            shadowOf(Looper.getMainLooper()).idle();

            screen.findViewById(R.id.start).performClick();

            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(value, FirtsvMainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void promotedAppsShowTheirNameAndRatingAndOpenTheirStorePage() {
        VideoPlayer_Tap_Main_Activity screen = start();
        RecyclerView row = screen.findViewById(R.id.ad_recycle_view_trending);

        assertEquals(2, row.getChildCount());
        assertEquals("Photo Frames", ((TextView) row.getChildAt(0).findViewById(R.id.appname)).getText());
        assertEquals("Music Tuner", ((TextView) row.getChildAt(1).findViewById(R.id.appname)).getText());
        // The rating text is random but must stay between 4 and 5, for example 4.3.
        float rating = Float.parseFloat(((TextView) row.getChildAt(1).findViewById(R.id.random_rate)).getText().toString());
        assertTrue(rating >= 4 && rating < 5);

        row.getChildAt(1).performClick();

        assertEquals("market://details?id=com.example.musictuner",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareRateMoreAppsAndPrivacyOpenTheirPages() {
        adSettings("off");
        VideoPlayer_Tap_Main_Activity screen = start();
        ShadowActivity shadow = shadowOf(screen);

        screen.findViewById(R.id.share).performClick();
        // Share goes through a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.renmelix.allvideo.video.player"));

        screen.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.renmelix.allvideo.video.player",
                shadow.getNextStartedActivity().getDataString());

        screen.findViewById(R.id.privacy).performClick();
        // The privacy link starts from the activity, so its intent is read from the activity's
        // shadow.
        assertEquals("http://ads.example/privacy.html", shadow.getNextStartedActivity().getDataString());

        screen.findViewById(R.id.more).performClick();
        // More apps is read from the application's shadow, where the last start on the application
        // is queued.
        assertEquals("http://ads.example/moreapps.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAStoreAppRateOpensTheStoreWebPage() {
        // With only a browser present, the market link cannot open, so rate falls back to the http
        // store page.
        browserOnly();
        VideoPlayer_Tap_Main_Activity screen = start();

        screen.findViewById(R.id.rate).performClick();

        assertEquals("http://play.google.com/store/apps/details?id=com.renmelix.allvideo.video.player",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutPromotedAppsMoreAppsAndPrivacyAskForAConnection() {
        // With no promoted apps, more apps and privacy have no link to open and only show a toast.
        MyApp.appList.clear();
        adSettings("off");
        VideoPlayer_Tap_Main_Activity screen = start();

        screen.findViewById(R.id.more).performClick();
        assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
        // Clears the first toast, so the second assertion checks the toast from privacy alone.
        ShadowToast.reset();
        screen.findViewById(R.id.privacy).performClick();
        assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAdSettingsPleaseWaitShowsForFourAndAHalfSeconds() {
        adSettings("admob");
        start();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Advancing 4400 ms and then 100 ms shows the dialog is dismissed at 4500 ms and not
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4400));
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(progress.isShowing());
    }

    @Test
    public void backOpensTheExitScreen() {
        VideoPlayer_Tap_Main_Activity screen = start();

        // Back opens the exit screen and finishes the start screen.
        screen.onBackPressed();

        assertEquals(VideoPlayer_AdViewExitActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
