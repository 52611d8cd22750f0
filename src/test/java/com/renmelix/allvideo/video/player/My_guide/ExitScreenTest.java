/*
 * Checks the exit screen's grid of promoted apps and its back-press flow. Each test builds a fresh
 * activity with exitScreen. Back shows a bottom sheet: "no" leads to the start screen, and "yes"
 * leads to a final dialog whose own yes finishes the activity after a fixed delay.
 */
package com.renmelix.allvideo.video.player.My_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.app.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ExitScreenTest extends AppTest {
    /**
     * setup() runs the activity to resumed, so the grid's rows are bound and can be found and
     * clicked.
     */
    private VideoPlayer_AdViewExitActivity exitScreen() {
        return Robolectric.buildActivity(VideoPlayer_AdViewExitActivity.class).setup().get();
    }

    @Test
    public void theGridShowsThePromotedAppsAndOpensTheirStorePage() {
        VideoPlayer_AdViewExitActivity screen = exitScreen();
        RecyclerView grid = screen.findViewById(R.id.ad_recycle_view);

        assertEquals(2, grid.getChildCount());
        assertEquals("Photo Frames", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText());
        grid.getChildAt(0).performClick();

        // getNextStartedActivity pops the intent the click started, so a later read will not see
        // it again.
        assertEquals("market://details?id=com.example.photoframes",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void noOnTheExitSheetOpensTheStartScreen() {
        VideoPlayer_AdViewExitActivity screen = exitScreen();
        // Back does not leave at once: it shows a dialog, which getLatestDialog returns as the
        // newest one.
        screen.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);

        sheet.findViewById(R.id.exit_no).performClick();

        assertFalse(sheet.isShowing());
        assertEquals(VideoPlayer_Tap_Main_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesShowsTheFinalDialogForEverySettingAndItsYesClosesTheApp() {
        // null adds no settings, so guideList stays empty after the clear; each other value goes
        // through adSettings, so every setting reaches the final dialog.
        for (String value : new String[]{null, "admob", "fb", "off", "other"}) {
            // guideList is static on MyApp and outlives each round, so it is emptied first.
            MyApp.guideList.clear();
            if (value != null) {
                adSettings(value);
            }
            VideoPlayer_AdViewExitActivity screen = exitScreen();
            // Idling runs work the screen posted during setup before back is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            screen.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
            Dialog last = ShadowDialog.getLatestDialog();
            assertTrue(value, last.isShowing());

            last.findViewById(R.id.final_yes).performClick();
            assertFalse(value, last.isShowing());
            // Advancing 499 ms and then 1 ms pins the close delay at 500 ms: the activity is not
            // finishing at 499 ms but is finishing at 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
            assertFalse(value, screen.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertTrue(value, screen.isFinishing());
        }
    }
}
