/*
 * Runs the app as a phone would. It fills the media library from stubs/videos.txt, builds the
 * launcher activity, grants storage, and follows the splash to the start screen. show idles each
 * screen, prints its visible texts and clickable image ids by walking the view tree with print,
 * then draws it into a PNG.
 */
package com.renmelix.allvideo.video.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start, not a test (the normal test run leaves it out): starts the app as the phone would,
 * with the videos of stubs/videos.txt in the media library and the ad-settings stand-in running,
 * answers the storage request with Allow, and for each screen reached prints its texts and writes
 * target/screens/N-Screen.png. Run: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    /**
     * Counts screens shown, which numbers both the printout and the file names.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        mediaLibrary();
        // Lines starting with "#" are skipped. Every other line is split on "|" into five fields
        // for addVideo, the last three parsed as int, long and int; a line with fewer fields
        // throws.
        for (String line : Files.readAllLines(Paths.get("stubs/videos.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                String[] video = line.split("\\|");
                addVideo(video[0], video[1], Integer.parseInt(video[2]), Long.parseLong(video[3]),
                        Integer.parseInt(video[4]));
            }
        }
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // The launch intent comes from the manifest, so whichever activity is the launcher is
        // started.
        Intent launch = packages.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show(splash);

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Pops the intent started during setup, so the wait below only sees the start that follows
        // the permission answer.
        shadowOf(splash).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        splash.onRequestPermissionsResult(1, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity startScreen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ViewGroup promoted = startScreen.findViewById(R.id.ad_recycle_view_trending);
        // Waits until the last promoted app's icon has loaded, so the picture shows every icon.
        waitFor(() -> ((ImageView) promoted.getChildAt(promoted.getChildCount() - 1).findViewById(R.id.appicon))
                .getDrawable() != null);
        show(startScreen);
    }

    /** Prints the screen's visible texts, and its image buttons by id, and writes its picture. */
    private void show(Activity screen) throws Exception {
        screens++;
        // Idling 500 ms runs posted work and short delays before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("== " + screens + ": " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // 720×1280 px is the configured 360×640 dp at the xhdpi density of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        new java.io.File("target/screens").mkdirs();
        String file = "target/screens/" + screens + "-" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void print(View view) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable() && view.getId() != View.NO_ID) {
            System.out.println("   [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
