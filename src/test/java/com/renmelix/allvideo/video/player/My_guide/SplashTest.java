/*
 * Drives the splash screen through its storage request, the settings fetch and the hand-off to the
 * start screen. launch answers request code 1 as the system would. waitForNextScreen polls until
 * the splash has started something, because the outcome arrives later, either from the reply or
 * from a timer. The tests shape the reply with answer or defaultAnswer, then check the intent that
 * opens the start screen and what MyApp.guideList holds afterwards.
 */
package com.renmelix.allvideo.video.player.My_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.app.MyApp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class SplashTest extends AppTest {
    /**
     * The two names passed back in the permission result; grantResults gives one entry for each,
     * in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Starts the splash and answers its permission request as a user would. */
    private VideoPlayer_Splash_Screen launch(int answer) {
        VideoPlayer_Splash_Screen splash = Robolectric.buildActivity(VideoPlayer_Splash_Screen.class).setup().get();
        // The request must use code 1, the same code handed back to onRequestPermissionsResult
        // below.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Pops anything started during setup, so the next intent read is the one that follows the
        // answer.
        shadowOf(splash).getNextStartedActivity();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // For a grant, the application also holds the permissions, so any later check agrees
            // with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{answer, answer});
        return splash;
    }

    private static Intent waitForNextScreen(VideoPlayer_Splash_Screen splash) {
        ShadowActivity shadow = shadowOf(splash);
        // peek leaves the intent queued; it is popped only once it exists, so the wait cannot
        // consume it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void grantedSplashFetchesTheSettingsAndOpensTheStartScreenAfterTheAdFails() {
        VideoPlayer_Splash_Screen splash = launch(PackageManager.PERMISSION_GRANTED);

        Intent next = waitForNextScreen(splash);

        assertEquals(VideoPlayer_Tap_Main_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());
        // The default reply fills two entries: the first has admob for the splash and a third
        // Facebook interstitial, the second has fb for tap-to-start.
        assertEquals(2, MyApp.guideList.size());
        assertEquals("admob", MyApp.guideList.get(0).checkAdSplash);
        assertEquals("fb-interstitial-3", MyApp.guideList.get(0).fbInter3);
        assertEquals("fb", MyApp.guideList.get(1).checkAdTapToStart);
    }

    @Test
    public void withStorageGrantedFacebookOffAndOtherSettingsOpenTheStartScreen() throws Exception {
        // With the permission held before the splash is built, no answer is given, and the splash
        // goes on by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        for (String value : new String[]{"fb", "off", "other"}) {
            MyApp.guideList.clear();
            // The reply is the default one with check_ad_splash set to this value.
            answer("check_ad_splash", value);
            VideoPlayer_Splash_Screen splash = Robolectric.buildActivity(VideoPlayer_Splash_Screen.class).setup().get();

            Intent next = waitForNextScreen(splash);

            assertEquals(value, VideoPlayer_Tap_Main_Activity.class.getName(), next.getComponent().getClassName());
            // For fb, off and other, the start screen opens without animation.
            assertTrue(value, (next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
            assertEquals(value, MyApp.guideList.get(0).checkAdSplash);
        }
    }

    @Test
    public void anUnusableAnswerLeavesTheWayOutToTheTimer() throws Exception {
        // A reply whose success is 0 is unusable, so no entries are stored.
        answer("{\"success\":0}");
        VideoPlayer_Splash_Screen splash = launch(PackageManager.PERMISSION_GRANTED);
        long start = System.currentTimeMillis();

        Intent next = waitForNextScreen(splash);

        // The start screen still opens, but only after more than 6000 ms, which shows the timer
        // opened it.
        assertTrue(System.currentTimeMillis() - start > 6000);
        assertEquals(VideoPlayer_Tap_Main_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(MyApp.guideList.isEmpty());
    }

    @Test
    public void onAndroid5TheSplashFetchesTheSettingsWithoutAsking() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field; setting it to LOLLIPOP sends the splash down the path that
        // does not ask. The finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            VideoPlayer_Splash_Screen splash = Robolectric.buildActivity(VideoPlayer_Splash_Screen.class).setup().get();

            assertEquals(VideoPlayer_Tap_Main_Activity.class.getName(),
                    waitForNextScreen(splash).getComponent().getClassName());
            assertEquals(2, MyApp.guideList.size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theStartScreenOpensOnceWhenTheRequestFailsOrIsAnsweredAfterTheTimeout() throws Exception {
        // The first run gets a text reply that cannot be used, so the timer opens its start
        // screen; that intent is popped here.
        answer("Service unavailable");
        waitForNextScreen(launch(PackageManager.PERMISSION_GRANTED));
        // This answer waits on the main thread until the timer has opened the start screen.
        answer("check_ad_splash", "off");
        // Clears the grant left by the first launch, so the second splash starts without the
        // permission and asks again, as launch asserts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        launch(PackageManager.PERMISSION_GRANTED);
        // Real time passes so the timer fires first; idling then runs what it posted, and the late
        // reply still fills guideList.
        Thread.sleep(7500);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !MyApp.guideList.isEmpty());

        // Exactly one more start is queued on the application, from the timer; the late reply adds
        // none.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAnswerWithAMissingKeyKeepsTheEntriesBeforeIt() throws Exception {
        JSONObject answer = defaultAnswer();
        // Without fb_native1 the second entry fails to parse, and only the first entry is kept.
        answer.getJSONArray("data").getJSONObject(1).remove("fb_native1");
        answer(answer.toString());
        launch(PackageManager.PERMISSION_GRANTED);

        waitFor(() -> MyApp.guideList.size() == 1);
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() {
        // After a denial the splash finishes and starts nothing.
        VideoPlayer_Splash_Screen splash = launch(PackageManager.PERMISSION_DENIED);

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnlyHidesTheAdOverlay() {
        VideoPlayer_Splash_Screen splash = Robolectric.buildActivity(VideoPlayer_Splash_Screen.class).setup().get();
        View overlay = splash.findViewById(com.renmelix.allvideo.video.player.R.id.showingAd);
        assertEquals(View.GONE, overlay.getVisibility());
        overlay.setVisibility(View.VISIBLE);

        // With the overlay showing, back only hides it and leaves the splash open.
        splash.onBackPressed();

        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(splash.isFinishing());
    }
}
