/*
 * Test base built on Robolectric. The static block starts AdSettingsServer once per class load,
 * and startApp clears MyApp's static lists and waits for the app's first answer. The helpers fill
 * the MediaLibrary provider, open the library screen and read its rows. waitFor is how the tests
 * wait: it pumps the main looper while background work runs on real threads.
 */
package com.renmelix.allvideo.video.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.My_guide.AdConfig;
import com.renmelix.allvideo.video.player.app.MyApp;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import standins.AdSettingsServer;
import standins.MediaLibrary;

/**
 * Base of the app's tests: runs the app's surroundings, the ad-settings service and the media
 * library, and starts each test from the app as created, without ad settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        try {
            // A failure here becomes an error while the class loads, so no test in it runs.
            AdSettingsServer.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits until MyApp's promoted-apps request (sent when the app was created) has filled
     * MyApp.appList; each test starts without ad settings, as the splash leaves them when its
     * request fails.
     */
    @Before
    public void startApp() {
        // These static lists outlive a single test, so entries from earlier tests are removed
        // first.
        MyApp.guideList.clear();
        MyApp.appList.clear();
        // A one-element array, because the listener can capture only a final local; either
        // callback writes it.
        final boolean[] answered = new boolean[1];
        MyApp.getInstance().dataListener = new MyApp.DataListener() {
            @Override
            public void onSuccess() {
                answered[0] = true;
            }

            @Override
            public void onFailure() {
                answered[0] = true;
            }
        };
        waitFor(() -> answered[0]);
        // Cleared so later answers do not call into this test's listener.
        MyApp.getInstance().dataListener = null;
    }

    /** Ad settings of the app's own kind, each check_ad_ value set to the given one. */
    public static AdConfig adSettings(String value) {
        AdConfig settings = new AdConfig();
        // Chained assignments give every listed check_ad_ field the same value, while
        // checkAdBanner and checkAdGetStarted stay null. The entry is appended, so callers clear
        // guideList first when entry 0 must be this one.
        settings.checkAdSplash = settings.checkAdTapToStart = settings.checkAdNative = value;
        settings.checkAdPlayVideo = settings.checkAdViewExit = value;
        settings.admobInterId = "admob-interstitial";
        settings.fbInter3 = settings.fbInter4 = settings.fbInter5 = "fb-interstitial";
        settings.nativeBanner1 = "fb-native-banner";
        MyApp.guideList.add(settings);
        return settings;
    }

    /** The next app's request gets the default answer again. */
    @After
    public void restoreAnswer() {
        // Clears the property that answer(String) sets, whether or not the test set it.
        System.clearProperty(AdSettingsServer.ANSWER);
    }

    /**
     * Runs the main looper, 10 ms of its clock a step, until the condition holds; fails after ten
     * seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline. Each step advances the looper's clock 10 ms and sleeps 10 ms of
        // real time, so loader and network threads can progress.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // An AssertionError is not an Exception, so a timeout escapes the catch below
                // unwrapped. Exceptions from the condition or the sleep come out as
                // RuntimeException.
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The ad-settings service's own answer, stubs/ad-settings.json. */
    public static JSONObject defaultAnswer() throws Exception {
        // The path is relative to the working directory the tests run in.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/ad-settings.json")),
                StandardCharsets.UTF_8));
    }

    /** Makes the ad-settings service answer with its own answer whose entries all set the key. */
    public static void answer(String key, String value) throws Exception {
        JSONObject answer = defaultAnswer();
        JSONArray data = answer.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            // Every entry gets the key, so each parsed entry, the first included, carries the
            // value.
            data.getJSONObject(i).put(key, value);
        }
        answer(answer.toString());
    }

    /** Makes the ad-settings service answer with the text. */
    public static void answer(String text) throws Exception {
        File file = File.createTempFile("answer", ".json");
        // The file lives until the JVM exits, so the property stays valid for the whole test.
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty(AdSettingsServer.ANSWER, file.getPath());
    }

    /** Puts the phone's media library in place, empty. */
    public static void mediaLibrary() {
        // "media" is the MediaStore authority, so MediaStore URIs in app code reach MediaLibrary.
        Robolectric.setupContentProvider(MediaLibrary.class, "media");
    }

    /** The media library with three videos of one folder: Birthday, Concert and Garden. */
    public static void cameraVideos() throws Exception {
        mediaLibrary();
        addVideo("Camera", "Birthday", 3725000, 1600000000L, 10);
        addVideo("Camera", "Concert", 125000, 1600000000L, 10);
        addVideo("Camera", "Garden", 61000, 1600000000L, 10);
    }

    /** Adds a video of the given size in bytes to the media library and to the disk. */
    public static String addVideo(String folder, String title, int durationMs, long dateAdded, int bytes)
            throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        // The file goes under the app's external files dir, in a folder named like the
        // media-library folder.
        dir.mkdirs();
        File file = new File(dir, title + ".mp4");
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            // setLength makes the file exactly the given number of bytes.
            data.setLength(bytes);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        // The bucket id is the folder name's hashCode, so videos of one folder share it.
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder.hashCode()));
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** The library screen, its list loaded. */
    public static FirtsvMainActivity library() {
        // setup runs create, start and resume; the rows arrive later from the loader, hence the
        // wait.
        FirtsvMainActivity library = Robolectric.buildActivity(FirtsvMainActivity.class).setup().get();
        waitFor(() -> rows(library).getChildCount() > 0);
        return library;
    }

    public static GridView rows(Activity screen) {
        // The fragment's GridView is the first child of R.id.main.
        return (GridView) ((ViewGroup) screen.findViewById(R.id.main)).getChildAt(0);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
