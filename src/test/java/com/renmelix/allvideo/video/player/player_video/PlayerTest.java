/*
 * Exercises the player activity opened from a library row's play button. It covers the list the
 * player works through, play and pause, forward and rewind, what happens at the end of a video,
 * the seek bar, swipe gestures, the lock, the size and orientation buttons, and the position kept
 * for each video. The static helpers build the player from the intent the row's button started,
 * make the VideoView look prepared by setting its seek fields and duration, and advance the main
 * looper by set times before labels are read. AudioTracksTest reuses play.
 */
package com.renmelix.allvideo.video.player.player_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.FirtsvMainActivity;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.h.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class PlayerTest extends AppTest {
    @Before
    public void videos() throws Exception {
        // From the assertions, the rows are Birthday (3725000 ms), Concert (125000 ms) and Garden,
        // in that order.
        cameraVideos();
    }

    /** The player, opened from the play button of a library row. */
    public static VideoViewActivity play(int row) {
        // setup() takes the activity through create, start and resume.
        return opening(row).setup().get();
    }

    /** The player that the play button of a library row starts, not yet created. */
    static ActivityController<VideoViewActivity> opening(int row) {
        FirtsvMainActivity library = library();
        // The play button's intent is caught from the library instead of being run, so Robolectric
        // can build the player from it.
        rows(library).getChildAt(row).findViewById(R.id.playbu).performClick();
        Intent play = shadowOf(library).getNextStartedActivity();
        // The controller is returned unbuilt so a test can drive setup, pause and resume itself.
        return Robolectric.buildActivity(VideoViewActivity.class, play);
    }

    static ShadowVideoView video(VideoViewActivity player) {
        return shadowOf((VideoView) player.findViewById(R.id.videoView));
    }

    static int position(VideoViewActivity player) {
        // Reads the VideoView's own position, not the label, so it reflects seeks even while the
        // labels lag.
        return ((VideoView) player.findViewById(R.id.videoView)).getCurrentPosition();
    }

    static String label(VideoViewActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    static int visibility(VideoViewActivity player, int id) {
        return player.findViewById(id).getVisibility();
    }

    @Test
    public void aRowsPlayButtonPlaysItAndTheRowsAfterIt() {
        VideoViewActivity player = play(1);

        // Playing row 1 makes the list start at Concert and keep only the rows after it, so Garden
        // is second and Birthday is left out.
        assertEquals(2, player.videoList.size());
        assertTrue(player.videoList.get(1).path.endsWith("Garden.mp4"));
        assertEquals("Concert", label(player, R.id.video_title));
        // The label shows Concert's full length: 125000 ms gives 02:05.
        assertEquals("02:05", label(player, R.id.left_time));
        assertTrue(video(player).getVideoPath().endsWith("Concert.mp4"));
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        // 200 ms of looper time lets the position label catch up with the VideoView, which stands
        // at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:00", label(player, R.id.current_position));
    }

    @Test
    public void pauseAndPlaySwapTheirButtons() {
        VideoViewActivity player = play(0);

        player.findViewById(R.id.pause_btn).performClick();
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        assertEquals(View.VISIBLE, visibility(player, R.id.play_btn));
        assertEquals(View.GONE, visibility(player, R.id.pause_btn));

        player.findViewById(R.id.play_btn).performClick();
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        assertEquals(View.VISIBLE, visibility(player, R.id.pause_btn));
        // Play hides as INVISIBLE while pause hides as GONE, so the two buttons do not swap
        // symmetrically.
        assertEquals(View.INVISIBLE, visibility(player, R.id.play_btn));
    }

    @Test
    public void forwardAndRewindWrapAtBothEnds() {
        VideoViewActivity player = play(0);

        // Rewind from the first entry wraps to the last, Garden, and forward from the last wraps
        // back to Birthday.
        player.findViewById(R.id.rewind_btn).performClick();
        assertEquals("Garden", label(player, R.id.video_title));
        assertTrue(video(player).getVideoPath().endsWith("Garden.mp4"));
        player.findViewById(R.id.forward_btn).performClick();
        assertEquals("Birthday", label(player, R.id.video_title));
        player.findViewById(R.id.forward_btn).performClick();
        assertEquals("Concert", label(player, R.id.video_title));
        assertEquals("02:05", label(player, R.id.left_time));
        player.findViewById(R.id.rewind_btn).performClick();
        // 3725000 ms is 1 h 2 min 5 s, so the label gains an hour field; the seek bar's max is the
        // raw length in milliseconds.
        assertEquals("01:02:05", label(player, R.id.left_time));
        assertEquals(3725000, ((SeekBar) player.findViewById(R.id.video_seekbar)).getMax());
    }

    @Test
    public void theEndOfAVideoPlaysTheNextAndTheEndOfTheLastShowsThePlayControls() {
        VideoViewActivity player = play(1);

        // The completion listener is called by hand; finishing Concert moves on to Garden and
        // starts it.
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("Garden", label(player, R.id.video_title));
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        // Finishing Garden, the last entry, stays on it and shows both the large play_button and
        // play_btn, with pause_btn gone.
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals("Garden", label(player, R.id.video_title));
        assertEquals(View.VISIBLE, visibility(player, R.id.play_button));
        assertEquals(View.VISIBLE, visibility(player, R.id.play_btn));
        assertEquals(View.GONE, visibility(player, R.id.pause_btn));
    }

    /** A finger's swipe from one point to another. */
    static void swipe(VideoViewActivity player, float x1, float y1, float x2, float y2) {
        long time = SystemClock.uptimeMillis();
        // All three events share one down time so the player sees a single gesture; only the move
        // and up events carry the end point.
        player.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        player.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        player.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** The phone's player has prepared the video: it can seek and knows its length. */
    static void prepared(VideoViewActivity player, int durationMs, int positionMs) {
        VideoView view = player.findViewById(R.id.videoView);
        // VideoView reports its seek abilities from these fields, which stay false when no file is
        // ever prepared.
        ReflectionHelpers.setField(view, "mCanSeekForward", true);
        ReflectionHelpers.setField(view, "mCanSeekBack", true);
        shadowOf(view).setDuration(durationMs);
        view.seekTo(positionMs);
        // 1100 ms of looper time lets the player's posted updates read the new duration and
        // position before the test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Back; a stopped VideoView reports position 0, which Robolectric's does not by itself. */
    static void leave(VideoViewActivity player) {
        player.onBackPressed();
        ((VideoView) player.findViewById(R.id.videoView)).seekTo(0);
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        VideoViewActivity player = play(1);
        prepared(player, 100000, 1000);
        SeekBar bar = player.findViewById(R.id.video_seekbar);
        assertEquals(100000, bar.getMax());

        // The touch x is the middle of the track between the paddings; with a max of 100000 this
        // maps to about 50000, within the 1000 ms tolerance.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, middle, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, middle, 5, 0));

        assertEquals(50000, position(player), 1000);
    }

    @Test
    public void sidewaysSwipesSeekAndUpSwipesSetBrightnessOnTheLeftAndVolumeOnTheRight() {
        VideoViewActivity player = play(1);
        prepared(player, 100000, 10000);
        int width = VideoViewActivity.getScreenWidth(player);
        int height = VideoViewActivity.getScreenHeight(player);

        // A 100 px swipe right moves from 10000 to 10700, and the reverse swipe returns to 10000,
        // so 100 px of sideways travel seeks 700 ms here.
        swipe(player, 100, 200, 200, 200);
        assertEquals(10700, position(player));
        swipe(player, 200, 200, 100, 200);
        assertEquals(10000, position(player));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // An upward swipe in the left quarter, over a quarter of the screen height, sets the
        // window's screenBrightness to 0.51 and labels it 51.
        swipe(player, width / 4f, height * 0.75f, width / 4f, height * 0.5f);
        assertEquals(0.51f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("51", label(player, R.id.textbrightness));

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is zeroed first so the swipe's effect is known exactly.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipe(player, width * 0.75f, height * 0.75f, width * 0.75f, height * 0.5f);
        // The same swipe on the right raises the volume to half of the stream maximum, and the
        // label shows max / 2 * 100 / max in integer steps; a max of 15 gives 7 and then 46.
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(max / 2 * 100 / max), label(player, R.id.textvolume));
    }

    @Test
    public void theLockHidesTheControlsAndStopsSwipesAndTapsUntilUnlocked() {
        VideoViewActivity player = play(1);
        prepared(player, 100000, 10000);

        // Locking hides music_controls and shows the lock button, and the swipe that follows
        // leaves the position at 10000.
        player.findViewById(R.id.locked).performClick();
        assertEquals(View.GONE, visibility(player, R.id.music_controls));
        assertEquals(View.VISIBLE, visibility(player, R.id.lock));
        swipe(player, 100, 200, 200, 200);
        assertEquals(10000, position(player));
        long time = SystemClock.uptimeMillis();
        // A quick tap followed by 400 ms of looper time still leaves the controls hidden while
        // locked.
        player.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 200, 0));
        player.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, visibility(player, R.id.music_controls));

        player.findViewById(R.id.lock).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.music_controls));
        assertEquals(View.GONE, visibility(player, R.id.lock));
        swipe(player, 100, 200, 200, 200);
        // Once unlocked, the same swipe seeks 700 ms again.
        assertEquals(10700, position(player));
    }

    @Test
    public void theSizeButtonsCycleAndTheOrientationButtonsRequestTheirOrientation() {
        VideoViewActivity player = play(1);
        // The params are fetched once, so the asserts rely on the size buttons changing this
        // object in place.
        RelativeLayout.LayoutParams size = (RelativeLayout.LayoutParams) player.findViewById(R.id.videoView).getLayoutParams();
        float density = player.getResources().getDisplayMetrics().density;

        // size_screen gives CROP at 400 dp, size_screenback gives FIT TO SCREEN at the display
        // width in pixels, and hundred_screensize gives 100% at 1000 dp; dp values are scaled by
        // density and truncated to int.
        player.findViewById(R.id.size_screen).performClick();
        assertEquals("CROP", label(player, R.id.screen_sizes));
        assertEquals((int) (400 * density), size.width);
        player.findViewById(R.id.size_screenback).performClick();
        assertEquals("FIT TO SCREEN", label(player, R.id.screen_sizes));
        assertEquals(player.getResources().getDisplayMetrics().widthPixels, size.width);
        player.findViewById(R.id.hundred_screensize).performClick();
        assertEquals("100%", label(player, R.id.screen_sizes));
        assertEquals((int) (1000 * density), size.width);
        assertEquals(View.VISIBLE, visibility(player, R.id.size_screen));

        // The player starts in landscape before either orientation button is pressed.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.switch_to_portrait).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.findViewById(R.id.switch_to_landscape).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void theNextOpeningResumesWhereTheVideoWasLeftAndAFinishedOneStartsOver() {
        // Garden, row 2, is left at 30000 ms of 61000, and the next opening of the same row
        // resumes there.
        VideoViewActivity player = play(2);
        prepared(player, 61000, 30000);
        leave(player);

        VideoViewActivity again = play(2);
        assertEquals(30000, position(again));

        // Seeking to the full 61000 ms and completing is expected to drop the kept position, so
        // the third opening starts at 0.
        prepared(again, 61000, 61000);
        video(again).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        leave(again);
        assertEquals(0, position(play(2)));
    }

    @Test
    public void theProgressStandsStillWhileThePlayerIsAwayAndGoesOnWhenItPlaysAgain() {
        ActivityController<VideoViewActivity> controller = opening(2).setup();
        VideoViewActivity player = controller.get();
        prepared(player, 61000, 30000);
        VideoView view = player.findViewById(R.id.videoView);

        // While paused, seeking to 40000 leaves the label at 00:30, and the preference keyed by
        // the video's path still holds 30000.
        controller.pause();
        view.seekTo(40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("00:30", label(player, R.id.current_position));
        assertEquals(30000, PrefsHelper.getPrefInt(player, player.currentVideo.path));

        // After resume the label follows the VideoView again: 45000 shows as 00:45 within 200 ms.
        controller.resume();
        view.seekTo(45000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:45", label(player, R.id.current_position));

        // Paused by the user while away: the play button sets it going again.
        player.findViewById(R.id.pause_btn).performClick();
        controller.pause().resume();
        player.findViewById(R.id.play_btn).performClick();
        view.seekTo(50000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Reaching 00:50 shows the updates run again once play_btn is pressed after a pause and
        // resume.
        assertEquals("00:50", label(player, R.id.current_position));
    }
}
