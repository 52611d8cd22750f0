/*
 * Drives the settings screen opened from the library's settings button and checks what its rows
 * change. Choosing the grid layout relaunches the app through the splash screen, but only when
 * settings is left. The portrait and keep-screen-on switches reach only activities built after
 * MyApp's onCreate runs again. The share and rate rows send the store page out through intents.
 * Rows are found through the PreferenceFragment that fills the activity's content and are tapped
 * by list position, so every test depends on the order of the rows.
 */
package com.renmelix.allvideo.video.player.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.BaseActivity;
import com.renmelix.allvideo.video.player.FirtsvMainActivity;
import com.renmelix.allvideo.video.player.My_guide.VideoPlayer_Splash_Screen;
import com.renmelix.allvideo.video.player.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {
    @Before
    public void videos() throws Exception {
        // Every test starts from a media library holding one video, Birthday, which the grid test
        // later looks for by title.
        mediaLibrary();
        addVideo("Camera", "Birthday", 3725000, 1600000000L, 2048);
    }

    /** Settings, opened from the library's button, its rows shown. */
    private ActivityController<SettingsActivity> openSettings() {
        FirtsvMainActivity library = library();
        library.findViewById(R.id.settings).performClick();
        Intent open = shadowOf(library).getNextStartedActivity();
        // The intent the settings button started is caught rather than run, then built and taken
        // through setup() so the fragment is attached before rows are read.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, open).setup();
        // The list may have no adapter or children right after setup, so the helper waits until
        // rows are laid out; tapping sooner would hit no row.
        waitFor(() -> rowsOf(settings.get()).getAdapter() != null && rowsOf(settings.get()).getChildCount() > 0);
        return settings;
    }

    private static PreferenceFragment fragment(SettingsActivity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static ListView rowsOf(SettingsActivity settings) {
        return fragment(settings).getListView();
    }

    private static void tapRow(SettingsActivity settings, int position) {
        // The view is passed as null, and the position doubles as the row id.
        rowsOf(settings).performItemClick(null, position, position);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void choosingGridRelaunchesTheAppWithGridRows() {
        ActivityController<SettingsActivity> settings = openSettings();

        // Row 0 is the layout row, and choice 1 in its dialog is expected to be Grid.
        tapRow(settings.get(), 0);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        // The choice posts the dialog's dismissal to its window, which Robolectric never lays out.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // BaseActivity.fontScale is static, so Grid's value of 1 is seen by every activity built
        // afterwards.
        assertEquals(1, BaseActivity.fontScale);
        assertEquals("Grid", fragment(settings.get()).findPreference("layout").getSummary());
        // Turning the phone relaunches nothing; leaving settings does, once.
        settings.recreate();
        assertNull(shadowOf(settings.get()).getNextStartedActivity());
        settings.get().finish();
        settings.pause().stop().destroy();
        Intent relaunch = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(VideoPlayer_Splash_Screen.class.getName(), relaunch.getComponent().getClassName());
        // Opening settings again and leaving with no change starts nothing, so the relaunch
        // happens once per change, not on every exit.
        ActivityController<SettingsActivity> again = openSettings();
        again.get().finish();
        again.pause().stop().destroy();
        assertNull(shadowOf(again.get()).getNextStartedActivity());

        // The library built afterwards is checked under the 360 by 640 dp screen and native
        // graphics set above: two columns, no titlePublishedAt view in a row, and time and size
        // each fitting on one line.
        FirtsvMainActivity library = library();
        assertEquals(2, rows(library).getNumColumns());
        assertNull(rows(library).getChildAt(0).findViewById(R.id.titlePublishedAt));
        assertEquals("Birthday", text(rows(library).getChildAt(0), R.id.title));
        for (int id : new int[]{R.id.time, R.id.size}) {
            assertEquals(1, ((TextView) rows(library).getChildAt(0).findViewById(id)).getLineCount());
        }
    }

    @Test
    public void thePortraitAndScreenOnSwitchesTakeEffectAtTheNextStart() {
        SettingsActivity settings = openSettings().get();
        // Rows 3 and 4 are the portrait and screen-on switches; a library built at once, before
        // onCreate runs again, still has unspecified orientation and no keep-screen-on flag.
        tapRow(settings, 3);
        tapRow(settings, 4);
        BaseActivity plain = library();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, plain.getRequestedOrientation());

        // Calling MyApp's onCreate again starts the app anew within the test, and only a library
        // built after it picks up both switches.
        MyApp.getInstance().onCreate();
        BaseActivity next = library();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, next.getRequestedOrientation());
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse((plain.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void shareAndRateOpenTheChooserAndTheStorePage() {
        SettingsActivity settings = openSettings().get();

        // Row 5 shares and row 6 rates; both must carry the same store link, first as EXTRA_TEXT
        // of the intent inside the chooser and then as the started intent's data.
        tapRow(settings, 5);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://market.android.com/details?id=com.renmelix.allvideo.video.player",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        tapRow(settings, 6);
        assertEquals("https://market.android.com/details?id=com.renmelix.allvideo.video.player",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
