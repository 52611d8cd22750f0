/*
 * Checks the setup service. Building the library is expected to start it, and its onHandleIntent
 * is then called directly on the test thread so the results can be read at once. One run writes
 * cover images into the app's "covers" directory for videos whose frame can be read and marks the
 * others in MyApp's helper cache. It also copies track types into MyApp.stringCache and trims the
 * recent list to the newest hundred rows. Covers are found by ThumbnailCache.coverFileName of the
 * video path.
 */
package com.renmelix.allvideo.video.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.FirtsvMainActivity;
import com.renmelix.allvideo.video.player.FirtsvMenuActivity;
import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.db.MyProvider;
import com.renmelix.allvideo.video.player.db.PlaylistStore;
import com.renmelix.allvideo.video.player.h.ThumbnailCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

public class SetupServiceTest extends AppTest {
    @Test
    public void theLibraryStartsTheSetupThatWritesCoversForReadableVideos() throws Exception {
        mediaLibrary();
        // addVideo returns the video's path, which serves both as the metadata source and as the
        // key for the cover name.
        String readable = addVideo("Camera", "Birthday", 3000, 1600000000L, 10);
        String unreadable = addVideo("Camera", "Broken", 3000, 1600000000L, 10);
        DataSource source = DataSource.toDataSource(readable);
        // Only the readable video gets size, duration and one frame at 1500000 µs, the middle of
        // its 3000 ms; the other path has nothing for the retriever to return.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(source, 1500000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        FirtsvMainActivity library = Robolectric.buildActivity(FirtsvMainActivity.class).setup().get();
        // The library's start of SetupService is caught as an intent and replayed by hand.
        Intent setup = shadowOf(library).getNextStartedService();
        assertEquals(SetupService.class.getName(), setup.getComponent().getClassName());

        SetupService service = Robolectric.buildService(SetupService.class, setup).create().get();
        service.onHandleIntent(setup);

        File covers = RuntimeEnvironment.getApplication().getDir("covers", 0);
        assertTrue(new File(covers, ThumbnailCache.coverFileName(readable)).exists());
        assertFalse(new File(covers, ThumbnailCache.coverFileName(unreadable)).exists());
        // The unreadable video gets no cover file, but its cover name still appears in the
        // helper's cache.
        assertTrue(MyApp.getInstance().helper.cache.containsKey(ThumbnailCache.coverFileName(unreadable)));

        FirtsvMainActivity again = Robolectric.buildActivity(FirtsvMainActivity.class).setup().get();
        // A fresh library loads its rows and covers asynchronously, so both waits poll; Birthday's
        // cover arrives through Glide while Broken's thumbnail keeps another drawable.
        waitFor(() -> rows(again).getChildCount() == 2);
        ImageView cover = rows(again).getChildAt(0).findViewById(R.id.thumbnail);
        waitFor(() -> cover.getDrawable() instanceof GlideBitmapDrawable);
        ImageView none = rows(again).getChildAt(1).findViewById(R.id.thumbnail);
        assertFalse(none.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void theMenuKeepsTheRecentListWhichSetupTrimsToTheNewestHundredRows() throws Exception {
        cameraVideos();
        FirtsvMainActivity library = library();
        // Row 1's menu button opens FirtsvMenuActivity, whose setup is expected to add one row to
        // the recent list.
        rows(library).getChildAt(1).findViewById(R.id.menuButton).performClick();
        Robolectric.buildActivity(FirtsvMenuActivity.class, shadowOf(library).getNextStartedActivity()).setup();
        waitFor(() -> count(MyProvider.recentUri) == 1);
        // A type row for track id 7, which one setup run is expected to copy into
        // MyApp.stringCache.
        ContentValues type = new ContentValues();
        type.put("track_id", "7");
        type.put("type", "music");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.trackTypesUri, type);

        SetupService setup = Robolectric.buildService(SetupService.class).create().get();
        setup.onHandleIntent(new Intent());
        assertEquals("music", MyApp.getInstance().stringCache.get("7"));
        // With only one recent row there is nothing to trim.
        assertEquals(1, count(MyProvider.recentUri));

        Track track = new Track();
        // 100 more saves make 101 rows; setup deletes the oldest, the menu's row, leaving paths
        // "0" to "99", so the lowest _id holds "0".
        for (int i = 0; i < 100; i++) {
            track.path = String.valueOf(i);
            PlaylistStore.saveTrack(RuntimeEnvironment.getApplication(), track);
        }
        setup.onHandleIntent(new Intent());
        assertEquals(100, count(MyProvider.recentUri));
        try (Cursor oldest = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MyProvider.recentUri, new String[]{"path"}, null, null, "_id")) {
            oldest.moveToFirst();
            assertEquals("0", oldest.getString(0));
        }
    }

    private static int count(Uri uri) {
        // Counts every row at the uri; try-with-resources closes the cursor even when the count
        // throws.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
