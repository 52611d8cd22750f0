/*
 * Screen tests of the library on three videos in two folders, "Camera" and "Holiday Trips". They
 * cover the row details, the play button under each ad setting, the row menu, the folder spinner,
 * the title search, and a card hosted on a bare BaseActivity.
 */
package com.renmelix.allvideo.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.d.VideoItem;
import com.renmelix.allvideo.video.player.player_video.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

public class LibraryTest extends AppTest {
    @Before
    public void videos() throws Exception {
        // Rows are ordered by title, not by insert order, so the order below is Beach day,
        // Birthday, Mountain walk.
        mediaLibrary();
        addVideo("Holiday Trips", "Beach day", 125000, 1700000000L, 1536);
        addVideo("Camera", "Birthday", 3725000, 1600000000L, 2048);
        addVideo("Holiday Trips", "Mountain walk", 61000, 1650000000L, 100);
    }

    @Test
    public void theLibraryListsEachVideoWithItsDetails() {
        GridView rows = rows(library());

        assertEquals(3, rows.getChildCount());
        View beach = rows.getChildAt(0);
        assertEquals("Beach day", text(beach, R.id.title));
        // 125000 ms is 2 min 5 s, under an hour, so only minutes and seconds show.
        assertEquals("02:05", text(beach, R.id.time));
        // 1536 bytes / 1024 = 1.5.
        assertEquals("1.5 KB", text(beach, R.id.size));
        assertEquals("2023-11-14", text(beach, R.id.titlePublishedAt));
        // Row 1 is Birthday: 3725000 ms is 1 h 2 min 5 s.
        assertEquals("1:02:05", text(rows.getChildAt(1), R.id.time));
    }

    @Test
    public void playOpensThePlayerAndFoldersOpenForEveryAdSetting() {
        // The last two values are neither "admob" nor "fb".
        for (String value : new String[]{"admob", "fb", "off", "other"}) {
            // Cleared each round so entry 0 holds this round's settings.
            MyApp.guideList.clear();
            adSettings(value);
            FirtsvMainActivity library = library();
            // Runs the tasks the screen posted while starting, before the click.
            shadowOf(Looper.getMainLooper()).idle();

            rows(library).getChildAt(0).findViewById(R.id.playbu).performClick();
            Intent play = shadowOf(library).getNextStartedActivity();
            assertEquals(value, VideoViewActivity.class.getName(), play.getComponent().getClassName());

            Track folder = new Track();
            folder.title = folder.path = "Camera";
            Firtsv_CategoryActivity screen = Robolectric.buildActivity(Firtsv_CategoryActivity.class,
                    new Intent().putExtra("EXTRA_TRACK", (Parcelable) folder)).setup().get();
            // Camera holds one of the three videos.
            waitFor(() -> rows(screen).getChildCount() == 1);
        }
    }

    @Test
    public void aRowsMenuButtonOpensItsMenu() {
        FirtsvMainActivity library = library();

        // Row 2 is Mountain walk, last by title; its album must be its folder's name.
        rows(library).getChildAt(2).findViewById(R.id.menuButton).performClick();

        Intent menu = shadowOf(library).getNextStartedActivity();
        assertEquals(FirtsvMenuActivity.class.getName(), menu.getComponent().getClassName());
        Track track = menu.getParcelableExtra("EXTRA_TRACK");
        assertEquals("Mountain walk", track.title);
        assertEquals("Holiday Trips", track.album);
    }

    @Test
    public void choosingAFolderOpensItsVideosAndTheBackArrowClosesIt() {
        FirtsvMainActivity library = library();
        Spinner folders = library.findViewById(R.id.folders);
        waitFor(() -> folders.getAdapter() != null);
        // Three items: the label at 0, then the two folders in sorted order.
        assertEquals(3, folders.getAdapter().getCount());
        assertEquals("Camera", folders.getAdapter().getItem(1));
        assertEquals("Holiday Trips", folders.getAdapter().getItem(2));
        // Setting the adapter selects the label, which must open nothing.
        assertNull(shadowOf(library).getNextStartedActivity());

        folders.setSelection(2);
        // Waits because the selection is reported through a posted callback.
        waitFor(() -> shadowOf(library).peekNextStartedActivity() != null);
        Intent open = shadowOf(library).getNextStartedActivity();
        Firtsv_CategoryActivity folder = Robolectric.buildActivity(Firtsv_CategoryActivity.class, open).setup().get();
        waitFor(() -> rows(folder).getChildCount() > 0);

        assertEquals("Holiday Trips", ((TextView) folder.findViewById(R.id.title)).getText());
        // Only the two Holiday Trips videos, ordered by title.
        assertEquals(2, rows(folder).getChildCount());
        assertEquals("Beach day", text(rows(folder).getChildAt(0), R.id.title));
        assertEquals("Mountain walk", text(rows(folder).getChildAt(1), R.id.title));
        // The title image acts as the back arrow and finishes the folder screen.
        folder.findViewById(R.id.titleImage).performClick();
        assertTrue(folder.isFinishing());
    }

    @Test
    public void searchOffersTheMatchingVideosAndPlaysTheChosenOne() {
        ActivityController<FirtsvMainActivity> screen = Robolectric.buildActivity(FirtsvMainActivity.class).setup();
        // Focus and visibility are set because AutoCompleteTextView shows its list only in a
        // focused, visible window. dispatchAppVisibility is hidden, hence the reflection.
        screen.windowFocusChanged(true);
        FirtsvMainActivity library = screen.get();
        ReflectionHelpers.callInstanceMethod(library.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        AutoCompleteTextView search = library.findViewById(R.id.search);
        search.requestFocus();

        // "zzz" matches no title; the one-second idle lets the filter's delayed work finish before
        // the count is read.
        search.setText("zzz");
        waitFor(() -> !search.isPerformingCompletion());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, search.getAdapter().getCount());

        // "ir" is a substring of Birthday only.
        search.setText("ir");
        waitFor(() -> search.getAdapter().getCount() == 1 && search.isPopupShowing());
        // mPopup is private in AutoCompleteTextView; reading it lets the test click the shown row.
        ListPopupWindow offers = ReflectionHelpers.getField(search, "mPopup");
        waitFor(() -> offers.getListView().getChildCount() == 1);
        // The click runs the converter, which puts "Birthday" in the box, and the item listener,
        // which starts the player.
        offers.performItemClick(0);

        assertEquals("Birthday", search.getText().toString());
        Intent play = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<VideoItem> videos = (ArrayList<VideoItem>) play.getSerializableExtra("EXTRA_VIDEOS");
        assertEquals(1, videos.size());
        assertEquals("Birthday", videos.get(0).title);
    }

    @Test
    public void aHostedCardShowsItsTitle() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // android.R.id.content is the activity's root content view, so no layout of the app's own
        // is needed.
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CardFragment.newInstance("Free themes")).commit();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Free themes", ((TextView) screen.findViewById(R.id.card_title_tv)).getText());
    }
}
