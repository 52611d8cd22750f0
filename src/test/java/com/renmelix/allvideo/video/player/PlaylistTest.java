/*
 * Walks the playlist screens from a library row's menu: adding a track to a new or existing
 * playlist, adding it to the favourites, and moving it between playlists. The helpers chain
 * screens: next builds whatever the last screen started, and makePlaylist sends the naming
 * screen's result back to its caller. Playlists load through a loader, so playlists and listed
 * poll until the cursor arrives. stored reads the playlist tracks from MyProvider to check what
 * was written.
 */
package com.renmelix.allvideo.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.db.MyProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PlaylistTest extends AppTest {
    @Before
    public void videos() throws Exception {
        // Loads the camera videos before each test, so the library has rows: row 0 is Birthday and
        // row 1 is Concert.
        cameraVideos();
    }

    /** The screen that the last one opened. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the started intent, checks its target, and builds that screen from the same intent,
        // so the screen gets the same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The menu of a library row. */
    private static FirtsvMenuActivity menu(int row) {
        FirtsvMainActivity library = library();
        rows(library).getChildAt(row).findViewById(R.id.menuButton).performClick();
        return next(library, FirtsvMenuActivity.class);
    }

    /** Names a new playlist through the screen's new-playlist button. */
    private static void makePlaylist(Activity screen, String name) {
        screen.findViewById(R.id.newButton).performClick();
        // peek keeps the request intent; next then pops it, and receiveResult later needs it to
        // deliver the result.
        Intent ask = shadowOf(screen).peekNextStartedActivity();
        FirtsvMakePlaylistActivity naming = next(screen, FirtsvMakePlaylistActivity.class);
        ((EditText) naming.findViewById(R.id.name)).setText(name);
        naming.findViewById(R.id.ok).performClick();
        assertTrue(naming.isFinishing());
        // Hands the naming screen's result code and data back to the caller, as the system would
        // after the naming screen closes.
        shadowOf(screen).receiveResult(ask, shadowOf(naming).getResultCode(), shadowOf(naming).getResultIntent());
    }

    /** Waits until the screen lists that many playlists. */
    private static void listed(Activity screen, int count) {
        waitFor(() -> playlists(screen).getCount() == count);
    }

    /** The screen's list of playlists, once its loader has delivered them. */
    private static ListView playlists(Activity screen) {
        ListView list = screen.findViewById(R.id.grid);
        // The adapter has no cursor until the loader delivers, and counting or tapping before then
        // would see nothing.
        waitFor(() -> ((CursorAdapter) list.getAdapter()).getCursor() != null);
        return list;
    }

    private static void tapPlaylist(Activity screen, int position) {
        // No row view is passed; the position also serves as the id.
        playlists(screen).performItemClick(null, position, position);
        waitFor(screen::isFinishing);
    }

    private static List<String> stored(String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MyProvider.playlistTracksUri, columns, null, null, "_id")) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    // Joins the columns with "|", for example "Road trip|Concert".
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void addingATrackToANewPlaylistAndToTheFavourites() {
        FirtsvMenuActivity menu = menu(1);
        assertEquals("Concert", ((TextView) menu.findViewById(R.id.title)).getText());
        menu.findViewById(R.id.add_to_playlist).performClick();
        FirtsvMoveToPlaylistActivity add = next(menu, FirtsvMoveToPlaylistActivity.class);

        makePlaylist(add, "Road trip");
        listed(add, 1);
        assertEquals("Road trip", text(playlists(add).getAdapter().getView(0, null, playlists(add)), R.id.title));
        tapPlaylist(add, 0);

        assertEquals("Concert " + add.getString(R.string.added_in_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(List.of("Road trip|Concert"), stored("playlist_name", "title"));

        // A second screen with the same intent adds the same track to the same playlist. The add
        // is refused with a toast and RESULT_CANCELED.
        FirtsvMoveToPlaylistActivity again = Robolectric.buildActivity(FirtsvMoveToPlaylistActivity.class,
                add.getIntent()).setup().get();
        tapPlaylist(again, 0);
        assertEquals("Concert " + add.getString(R.string.cannot_add_into_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());

        FirtsvMoveToPlaylistActivity favourites = Robolectric.buildActivity(FirtsvMoveToPlaylistActivity.class,
                add.getIntent()).setup().get();
        // Ok adds the track to the favourites, stored with an empty playlist name, which shows as
        // "|Concert".
        favourites.findViewById(R.id.ok).performClick();
        waitFor(favourites::isFinishing);
        assertEquals(List.of("Road trip|Concert", "|Concert"), stored("playlist_name", "title"));

        // Request 1 returning RESULT_OK closes the menu.
        menu.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void anEmptyOrTakenNameMakesNoPlaylistAndCancelCloses() {
        FirtsvMenuActivity menu = menu(0);
        menu.findViewById(R.id.add_to_playlist).performClick();
        FirtsvMoveToPlaylistActivity add = next(menu, FirtsvMoveToPlaylistActivity.class);
        makePlaylist(add, "Party");
        listed(add, 1);

        // Both an empty name and a name already taken must fail, with the same toast each time.
        for (String name : new String[]{"", "Party"}) {
            ShadowToast.reset();
            makePlaylist(add, name);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(add.getString(R.string.playlist_created_fail), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, playlists(add).getCount());

        add.findViewById(R.id.cancel).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void movingATrackTakesItOutOfItsPlaylist() {
        FirtsvMenuActivity menu = menu(0);
        menu.findViewById(R.id.add_to_playlist).performClick();
        FirtsvMoveToPlaylistActivity add = next(menu, FirtsvMoveToPlaylistActivity.class);
        makePlaylist(add, "Family");
        listed(add, 1);
        tapPlaylist(add, 0);

        menu.findViewById(R.id.move_to_playlist).performClick();
        FirtsvMoveToOtherPlaylistActivity move = next(menu, FirtsvMoveToOtherPlaylistActivity.class);
        makePlaylist(move, "Best of");
        listed(move, 2);
        // Position 1 is Best of, as the toast confirms. After the move, Birthday's only stored row
        // is in Best of, and its row in Family is gone.
        tapPlaylist(move, 1);

        assertEquals("Birthday " + move.getString(R.string.moved_to_playlist) + " Best of",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());
        assertEquals(List.of("Best of|Birthday"), stored("playlist_name", "title"));
    }

}
