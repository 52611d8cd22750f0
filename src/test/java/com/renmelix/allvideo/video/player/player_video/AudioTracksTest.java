/*
 * Checks the player's audio-track button by handing the VideoView's prepared listener a
 * MediaPlayer subclass whose track list is fixed by the test. The button is expected to list only
 * audio tracks, naming each by its language or, when that is "und", by a running number. Choosing
 * one passes that track's index in the full track array to selectTrack. With no audio track, a
 * toast says so instead of a dialog.
 */
package com.renmelix.allvideo.video.player.player_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class AudioTracksTest extends AppTest {
    @Before
    public void videos() throws Exception {
        cameraVideos();
    }

    /** The phone's player for a video with the given tracks: 1 audio, 2 video; a language each. */
    private static final class PhonePlayer extends MediaPlayer {
        final TrackInfo[] tracks;
        /**
         * Stays -1 until selectTrack is called, so a test can tell whether any selection reached
         * the player.
         */
        int selected = -1;

        PhonePlayer(int[] types, String[] languages) {
            tracks = new TrackInfo[types.length];
            for (int i = 0; i < types.length; i++) {
                MediaFormat format = new MediaFormat();
                format.setString(MediaFormat.KEY_LANGUAGE, languages[i]);
                // TrackInfo is built by reflection through its (int, MediaFormat) constructor;
                // each format carries only the track's language.
                tracks[i] = ReflectionHelpers.callConstructor(TrackInfo.class,
                        ClassParameter.from(int.class, types[i]), ClassParameter.from(MediaFormat.class, format));
            }
        }

        @Override
        public TrackInfo[] getTrackInfo() {
            return tracks;
        }

        @Override
        public void selectTrack(int index) {
            selected = index;
        }
    }

    private static ShadowVideoView video(VideoViewActivity player) {
        return shadowOf((VideoView) player.findViewById(R.id.videoView));
    }

    @Test
    public void theAudioTrackButtonListsTheTracksByLanguageAndSelectsTheChosenOne() {
        VideoViewActivity player = PlayerTest.play(0);
        // Tracks 0 and 2 are audio and track 1 is video, so two rows are expected: the
        // undetermined one by number, and "fr" shown as "français".
        PhonePlayer phone = new PhonePlayer(new int[]{2, 1, 2}, new String[]{"und", "und", "fr"});
        // The listener is called by hand with the fake player, which is what gives the player
        // tracks to read; the button is then expected to be visible.
        video(player).getOnPreparedListener().onPrepared(phone);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ic_audio_tracks).getVisibility());

        player.findViewById(R.id.ic_audio_tracks).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup tracks = dialog.findViewById(R.id.radio_group);
        assertEquals(2, tracks.getChildCount());
        assertEquals("Audio track #1", ((TextView) tracks.getChildAt(0)).getText());
        assertEquals("français", ((TextView) tracks.getChildAt(1)).getText());
        // The first audio row is checked before anything is chosen.
        assertTrue(((RadioButton) tracks.getChildAt(0)).isChecked());

        ((RadioButton) tracks.getChildAt(1)).performClick();
        // Picking the second row selects index 2, the track's place in the full array, not its row
        // position 1, and the dialog closes.
        assertEquals(2, phone.selected);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAudioTracksTheButtonSaysSo() {
        VideoViewActivity player = PlayerTest.play(0);
        // A lone video track leaves nothing to list, so the click shows the toast instead.
        video(player).getOnPreparedListener().onPrepared(new PhonePlayer(new int[]{1}, new String[]{"und"}));

        player.findViewById(R.id.ic_audio_tracks).performClick();

        assertEquals("No Audio track found", ShadowToast.getTextOfLatestToast());
    }
}
