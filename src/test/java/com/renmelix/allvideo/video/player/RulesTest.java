/*
 * Checks small rules that need no screen. TimeFormatter switches from mm:ss to hh:mm:ss at one
 * hour. A VideoItem list survives an Intent parcel round trip as a Serializable extra. A Track
 * survives its own CREATOR with a null url.
 */
package com.renmelix.allvideo.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;

import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.d.VideoItem;
import com.renmelix.allvideo.video.player.f.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void timesShowMinutesAndSecondsUnderAnHourAndHoursFromAnHour() {
        // 999 ms shows as 00:00, so parts of a second are dropped. 3725000 ms is 3600 + 120 + 5
        // seconds, which gives 01:02:05.
        assertEquals("00:00", TimeFormatter.formatTime(999));
        assertEquals("02:05", TimeFormatter.formatTime(125000));
        assertEquals("59:59", TimeFormatter.formatTime(3599999));
        assertEquals("01:00:00", TimeFormatter.formatTime(3600000));
        assertEquals("01:02:05", TimeFormatter.formatTime(3725000));
    }

    private static Parcel parcelled(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts from the first value written.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void videoItemsSurviveTheIntentThatCarriesThem() {
        VideoItem item = new VideoItem();
        item.path = "/sdcard/Camera/Concert.mp4";
        item.title = "Concert";
        item.duration = 125000;
        item.resumePosition = 4000;
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(item);

        // Writing the whole Intent and reading it back forces the extra through a parcel, not only
        // through the in-memory map.
        Intent back = Intent.CREATOR.createFromParcel(parcelled(new Intent().putExtra("EXTRA_VIDEOS", videos)));

        VideoItem read = ((ArrayList<VideoItem>) back.getSerializableExtra("EXTRA_VIDEOS")).get(0);
        assertEquals(item.path, read.path);
        assertEquals(item.title, read.title);
        assertEquals(125000, read.duration);
        assertEquals(4000, read.resumePosition);
    }

    @Test
    public void aTrackSurvivesAParcelWithANullUrl() {
        // Each field gets a different value, so if fields were written and read in a different
        // order, the values would land in the wrong fields and be caught.
        Track track = new Track();
        track.path = "12";
        track.title = "Concert";
        track.artist = "bucket";
        track.album = "Camera";
        track.dateAdded = "studiovideo";
        track.displayName = "02:05";
        track.mimeType = "/sdcard/Camera/Concert.mp4";
        track.thumbnail = "2020-09-13";
        track.url = null;

        Track read = Track.CREATOR.createFromParcel(parcelled(track));

        assertEquals(track, read);
        assertEquals("Camera", read.album);
        assertEquals("02:05", read.displayName);
        assertEquals("2020-09-13", read.thumbnail);
        // A null url must come back as null, and equals must hold with it.
        assertNull(read.url);
    }
}
