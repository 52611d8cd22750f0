/*
 * Plays a list of VideoItem entries from the launching intent full screen, starting at the given
 * position, with touch gestures and on-screen controls. onCreate looks up the views, fills the
 * shared fields and registers every listener, then clicks the big play button so playback starts
 * at once. Touches reach gestureDetector through onTouchEvent: horizontal swipes seek in 700 ms
 * steps with the music stream muted, vertical swipes change window brightness or stream volume,
 * and taps toggle the controls and fullscreen. progressUpdater re-posts itself on uiHandler every
 * 100 ms to move the seek bar, update the time labels and store the resume position through
 * PrefsHelper; completion, onPause and the pop-up hand-off remove it. Forward, rewind and
 * completion change currentIndex and call playVideo, wrapping around the list, and the pop-up
 * button passes list, index and position to FloatingViewService once overlay permission is
 * granted.
 */
package com.renmelix.allvideo.video.player.player_video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.h.PrefsHelper;
import com.renmelix.allvideo.video.player.d.VideoItem;
import com.renmelix.allvideo.video.player.services.FloatingViewService;
import com.renmelix.allvideo.video.player.f.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps all player state in instance fields shared by the anonymous listeners and runnables built
 * in onCreate; these run on the main thread through view posts, uiHandler and widget callbacks.
 */
public class VideoViewActivity extends Activity {
    /**
     * Static, so it outlives one activity instance; the big play button sets it to 1 after its
     * first start and nothing in the class sets it back.
     */
    public static int firstPlayDone = 0;
    LinearLayout adLayout;
    /**
     * Parallel to audioTrackIndexes: entry i names the audio track whose position in
     * getTrackInfo() is entry i of audioTrackIndexes. Both lists are rebuilt in onPrepared for
     * each prepared video.
     */
    List<String> audioTrackNames;
    List<Integer> audioTrackIndexes;
    /**
     * Holds a track index from getTrackInfo, not a position in audioTrackNames, so it can go
     * straight to selectTrack; -1 means no audio track was found.
     */
    int selectedAudioTrack;
    /**
     * Set only in onPrepared on API 16 and above, so it is null until the first video is prepared;
     * the audio track dialog calls selectTrack on it.
     */
    MediaPlayer mediaPlayer;
    Context context;
    TextView screenSizeLabel;
    TextView volumeText;
    TextView brightnessText;
    ImageView sizeScreenButton;
    ImageView sizeScreenBackButton;
    ImageView hundredScreenSizeButton;
    SeekBar rightPressSeek;
    SeekBar leftPressSeek;
    ImageButton landscapeButton;
    ImageButton portraitButton;
    ImageView lockButton;
    LinearLayout lockLayout;
    ImageView unlockButton;
    ImageView popUpButton;
    View headerView;
    Handler handler;
    Runnable scrollStopTask;
    /**
     * Runs progressUpdater; created with the activity on the main thread, so the updater can touch
     * views directly.
     */
    Handler uiHandler = new Handler();
    SeekBar brightnessSeekBar;
    /**
     * -1 means no vertical swipe is in progress. adjustBrightnessOrVolume captures the window
     * brightness here on the first step of a swipe and measures later steps from it; onTouchEvent
     * sets it back to -1 when the finger lifts.
     */
    private float startBrightness = -1;
    /**
     * Uses the same -1 rule as startBrightness and holds the music stream volume from the start of
     * a volume swipe.
     */
    private int startVolume = -1;
    /**
     * Refreshed from AudioManager on every scroll event; adjustBrightnessOrVolume and the volume
     * bar's percentage text both scale by it.
     */
    int maxVolume;
    /**
     * Gates horizontal swipe seeking; lockButton sets it again directly.
     */
    boolean seekEnabled = true;
    boolean scrolling = false;
    /**
     * Target in milliseconds of the latest swipe seek step.
     */
    int seekTarget;
    boolean wasPlayingBeforePause = false;
    /**
     * -1 until the first onPause. onResume restores only positive values, so a pause at position 0
     * is not restored.
     */
    int pausedPosition = -1;
    GestureDetector.SimpleOnGestureListener gestureListener;
    /**
     * The two timestamps throttle each other. A horizontal seek step needs one second since
     * lastSeekTime and records lastScrollTime, while a brightness or volume step needs one second
     * since lastScrollTime and records lastSeekTime, so each kind of swipe blocks the other for
     * one second after its latest step. scrollStopTask also reads lastScrollTime.
     */
    Long lastScrollTime;
    Long lastSeekTime;
    private Window window;
    private ContentResolver contentResolver;
    /**
     * True while the screen is locked: single taps stop toggling the controls, and playVideo keeps
     * the volume and brightness bars disabled and the control bar hidden.
     */
    boolean locked = false;
    private int originalBrightness;
    private Activity hostActivity;
    View controlsView;
    /**
     * Latest playback position in milliseconds as read from the VideoView; progressUpdater formats
     * it into the time labels.
     */
    public double currentPositionMs = 0;
    GestureDetector gestureDetector;
    TextView scrollPositionLabel;
    ImageView rewindButton;
    ImageView forwardButton;
    SeekBar videoSeekBar;
    SeekBar volumeSeekBar;
    AudioManager audioManager;
    /**
     * Makes sure the saved resume position is applied at most once per video; playVideo clears it
     * when a new item is loaded.
     */
    boolean resumedFromSaved = false;
    /**
     * Replaced in onCreate by the list from the EXTRA_VIDEOS intent extra.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();

    VideoItem currentVideo;
    View musicControls;
    TextView titleText;
    TextView currentTimeText;
    TextView remainingTimeText;
    /**
     * Position of currentVideo in videoList; forward and rewind keep it in range by wrapping.
     */
    int currentIndex;
    VideoView videoView;
    ImageButton bigPlayButton;
    ImageView pauseButton;
    Bundle extras;
    ImageView playButton;

    /**
     * Returns the default display's width in pixels as currently reported; onScroll uses half of
     * it to tell brightness swipes from volume swipes.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * onScroll divides the vertical swipe distance by this height to turn it into a fraction of
     * the screen.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Order matters: views are looked up, the first video is set up and its saved position loaded,
     * listeners are registered, landscape is requested, and the big play button is clicked last,
     * so playback starts only after every listener is in place.
     */
    @Override
    @SuppressLint({"NewApi", "WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        currentVideo = new VideoItem();
        // Both throttle timestamps start at creation time, so no seek, brightness or volume swipe
        // takes effect during the first second.
        lastScrollTime = lastSeekTime = SystemClock.uptimeMillis();
        // Has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The tap and hide handlers switch between this and FLAG_FORCE_NOT_FULLSCREEN.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.firstvactivity_video_view);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        headerView = findViewById(R.id.video_header);
        titleText = (TextView) findViewById(R.id.video_title);
        popUpButton = (ImageView) findViewById(R.id.open_pop_up_video);
        context = this;
        hostActivity = this;
        extras = getIntent().getExtras();
        // The launching intent must carry EXTRA_VIDEOS with an element at EXTRA_POSITION (default
        // 0); otherwise the get below throws and the activity fails to start.
        videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("EXTRA_VIDEOS");
        currentIndex = getIntent().getIntExtra("EXTRA_POSITION", 0);
        currentVideo = videoList.get(currentIndex);
        scrollPositionLabel = (TextView) findViewById(R.id.scroll_position);
        currentTimeText = (TextView) findViewById(R.id.current_position);
        remainingTimeText = (TextView) findViewById(R.id.left_time);
        // The remaining-time label shows the item's stored duration; only playVideo writes to it
        // again, with the next item's duration.
        remainingTimeText.setText(TimeFormatter.formatTime(currentVideo.duration));
        videoView = (VideoView) findViewById(R.id.videoView);
        bigPlayButton = (ImageButton) findViewById(R.id.play_button);
        leftPressSeek = (SeekBar) findViewById(R.id.left_press);
        rightPressSeek = (SeekBar) findViewById(R.id.right_press);

        portraitButton = (ImageButton) findViewById(R.id.switch_to_portrait);
        landscapeButton = (ImageButton) findViewById(R.id.switch_to_landscape);
        volumeText = (TextView) findViewById(R.id.textvolume);
        brightnessText = (TextView) findViewById(R.id.textbrightness);
        pauseButton = (ImageView) findViewById(R.id.pause_btn);
        playButton = (ImageView) findViewById(R.id.play_btn);
        adLayout = findViewById(R.id.ll_native_small_ad);
        // Starting state: the pause icon shows because playback is about to start, and the control
        // bar, the seek, volume and brightness bars, the lock icon and the size label stay hidden
        // until used.
        adLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        musicControls = findViewById(R.id.music_controls);

        musicControls.setVisibility(View.GONE);
        forwardButton = (ImageView) findViewById(R.id.forward_btn);
        rewindButton = (ImageView) findViewById(R.id.rewind_btn);
        videoSeekBar = (SeekBar) findViewById(R.id.video_seekbar);
        lockButton = (ImageView) findViewById(R.id.lock);
        unlockButton = (ImageView) findViewById(R.id.locked);
        lockLayout = findViewById(R.id.laylock);
        controlsView = findViewById(R.id.music_controls);
        // Hands the path to the VideoView, which prepares the media and calls onPrepared once its
        // tracks can be listed.
        videoView.setVideoPath(currentVideo.path);
        titleText.setText(currentVideo.title);
        brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seekbar);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
        contentResolver = getContentResolver();
        brightnessSeekBar.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.GONE);
        volumeText.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        landscapeButton.setVisibility(View.VISIBLE);
        portraitButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        videoSeekBar.setVisibility(View.GONE);
        // Hardware volume keys change the music stream, the same stream that the swipe gesture and
        // the volume bar use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        sizeScreenButton = (ImageView) findViewById(R.id.size_screen);
        sizeScreenBackButton = (ImageView) findViewById(R.id.size_screenback);
        screenSizeLabel = (TextView) findViewById(R.id.screen_sizes);
        sizeScreenButton.setVisibility(View.VISIBLE);
        screenSizeLabel.setVisibility(View.GONE);
        sizeScreenBackButton.setVisibility(View.GONE);
        hundredScreenSizeButton = (ImageView) findViewById(R.id.hundred_screensize);
        hundredScreenSizeButton.setVisibility(View.GONE);
        // Loads the saved resume position for this path; progressUpdater and the completion
        // listener write it back through savePref.
        currentVideo.resumePosition = PrefsHelper.getPrefInt(this, currentVideo.path);
        popUpButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                // On API 23 and above, drawing over other apps needs a granted permission. Without
                // it the settings screen opens with request code 1, and onActivityResult clicks
                // this button again once permission is granted.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!Settings.canDrawOverlays(VideoViewActivity.this))) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1);
                }
                else
                {
                    // Hand playback over to the floating window service and go to the home screen
                    uiHandler.removeCallbacks(progressUpdater);
                    Intent serviceIntent = new Intent(VideoViewActivity.this, FloatingViewService.class);
                    serviceIntent.putExtra("EXTRA_POSITION", currentIndex);
                    serviceIntent.putExtra("EXTRA_VIDEOS", videoList);
                    // The floating window continues from the position in milliseconds reached
                    // here.
                    serviceIntent.putExtra("START_FROM", videoView.getCurrentPosition());
                    serviceIntent.addCategory(Intent.CATEGORY_HOME);
                    startService(serviceIntent);
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    // The home screen is launched as its own task; this activity then finishes.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                    finish();
                }
            }
        });

        // Ends a seek swipe. It acts only once a full second has passed since the last seek step
        // and otherwise posts itself again. Example: a step at 5600 ms re-posts it for 6600; that
        // run sees 6600 ≥ 5600 + 1000, unmutes, hides the position label, and hides the controls
        // if the video is playing.
        scrollStopTask = new Runnable() {
            @SuppressLint("WrongConstant")
            public final void run() {
                if (SystemClock.uptimeMillis() >= lastScrollTime + 1000L) {
                    Log.e("Scroll", "Stopped");
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    scrollPositionLabel.setVisibility(View.GONE);
                    if (videoView.isPlaying()) {
                        controlsView.setVisibility(View.GONE);
                    }
                    videoView.removeCallbacks(scrollStopTask);
                } else {
                    videoView.postDelayed(scrollStopTask, 1000L);
                }
            }
        };
        // The controls hide three seconds after start unless a tap or a pause cancels the pending
        // hide first.
        controlsView.postDelayed(hideControlsTask, 3000L);

        // Locks the player: swipe seeking and tap toggling stop, the controls and header hide, and
        // the listed widgets are disabled. lockButton becomes visible, and its click turns locking
        // off again.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                seekEnabled = false;
                locked = true;
                controlsView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                lockButton.setVisibility(View.VISIBLE);
                lockLayout.setEnabled(false);
                sizeScreenBackButton.setEnabled(false);
                hundredScreenSizeButton.setEnabled(false);
                screenSizeLabel.setEnabled(false);
                leftPressSeek.setEnabled(false);
                rightPressSeek.setEnabled(false);
                volumeSeekBar.setEnabled(false);
                brightnessSeekBar.setEnabled(false);
                videoSeekBar.setEnabled(false);
                rewindButton.setEnabled(false);
                playButton.setEnabled(false);
                adLayout.setEnabled(false);
                forwardButton.setEnabled(false);
                unlockButton.setTag("a");
                controlsView.setEnabled(false);
            }
        });
        // The three size buttons form a cycle with one visible at a time: crop (sizeScreenButton)
        // leads to fit (sizeScreenBackButton), fit leads to 100% (hundredScreenSizeButton), and
        // 100% leads back to crop. Each click shows its mode name for two seconds and rewrites the
        // VideoView's RelativeLayout params.
        hundredScreenSizeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                screenSizeLabel.setVisibility(View.VISIBLE);
                screenSizeLabel.setText("100%");
                screenSizeLabel.postDelayed(new Runnable() {
                    public final void run() {
                        screenSizeLabel.setVisibility(View.GONE);
                    }
                }, 2000L);
                sizeScreenBackButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);
                sizeScreenButton.setVisibility(View.VISIBLE);
                final DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                // Width becomes 1000 dp in pixels, for example 2000 px at density 2.0, inside 150
                // px side margins; the height keeps whatever the previous mode set.
                localLayoutParams.width = (int) (localDisplayMetrics.density * 1000.0F);
                localLayoutParams.leftMargin = 150;
                localLayoutParams.rightMargin = 150;
                localLayoutParams.topMargin = 0;
                localLayoutParams.bottomMargin = 0;
                videoView.setLayoutParams(localLayoutParams);
            }
        });
        sizeScreenBackButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                screenSizeLabel.setVisibility(View.VISIBLE);
                screenSizeLabel.setText("FIT TO SCREEN");
                screenSizeLabel.postDelayed(new Runnable() {
                    public final void run() {
                        screenSizeLabel.setVisibility(View.GONE);
                    }
                }, 2000L);

                sizeScreenBackButton.setVisibility(View.GONE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.VISIBLE);
                DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                // Fit sizes the view to the display's full pixel width and height with no margins.
                localLayoutParams.width = localDisplayMetrics.widthPixels;
                localLayoutParams.height = localDisplayMetrics.heightPixels;
                localLayoutParams.leftMargin = 0;
                localLayoutParams.rightMargin = 0;
                localLayoutParams.topMargin = 0;
                localLayoutParams.bottomMargin = 0;
                videoView.setLayoutParams(localLayoutParams);
            }
        });
        sizeScreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                screenSizeLabel.setVisibility(View.VISIBLE);
                screenSizeLabel.setText("CROP");
                screenSizeLabel.postDelayed(new Runnable() {
                    public final void run() {
                        screenSizeLabel.setVisibility(View.GONE);
                    }
                }, 2000L);
                sizeScreenBackButton.setVisibility(View.VISIBLE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);
                DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                // Crop uses a fixed 400 by 300 dp box, e.g. 1200 by 900 px at density 3.0, with
                // 150 px margins on every side.
                localLayoutParams.width = (int) (localDisplayMetrics.density * 400.0F);
                localLayoutParams.height = (int) (localDisplayMetrics.density * 300.0F);
                localLayoutParams.leftMargin = 150;
                localLayoutParams.rightMargin = 150;
                localLayoutParams.topMargin = 150;
                localLayoutParams.bottomMargin = 150;
                videoView.setLayoutParams(localLayoutParams);
            }
        });
        lockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                // Unlocks: restores seeking and the disabled widgets, shows the controls and
                // header, then shows the pause icon or the play icon with the ad layout to match
                // whether the video is playing.
                seekEnabled = true;
                lockLayout.setEnabled(true);
                lockButton.setVisibility(View.GONE);
                leftPressSeek.setEnabled(true);
                rightPressSeek.setEnabled(true);
                volumeSeekBar.setEnabled(true);
                brightnessSeekBar.setEnabled(true);
                controlsView.setEnabled(true);
                videoSeekBar.setEnabled(true);
                rewindButton.setEnabled(true);
                playButton.setEnabled(true);
                adLayout.setEnabled(true);
                forwardButton.setEnabled(true);
                locked = false;
                lockButton.setTag("b");
                videoSeekBar.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                forwardButton.setVisibility(View.VISIBLE);
                controlsView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    adLayout.setVisibility(View.INVISIBLE);
                }
                else
                {
                    pauseButton.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                musicControls.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                // Cancelling the pending auto-hide keeps the controls on screen while paused.
                controlsView.removeCallbacks(hideControlsTask);
                videoView.pause();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                pauseButton.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                bigPlayButton.setVisibility(View.GONE);
                // Controls hide one second after resuming.
                controlsView.postDelayed(hideControlsTask, 1000L);
                fullscreenFlag = 1;
                videoView.start();
                // Restarts the progress loop. progressUpdater first removes its own pending posts,
                // so if it is posted while a copy is already queued, the extra copy is dropped on
                // its next run.
                uiHandler.postDelayed(progressUpdater, 100L);
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                seekEnabled = false;
                int newIndex;
                // Wraps past the end: with 3 videos, index 2 goes to 0 and index 1 goes to 2.
                if (currentIndex + 1 == videoList.size()) {
                    newIndex = 0;
                } else newIndex = currentIndex + 1;
                currentIndex = newIndex;
                playVideo();
            }
        });
        rewindButton.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                seekEnabled = false;
                // Wraps before the start: with 3 videos, index 0 is first raised to 3 and then
                // decremented to 2, while index 1 simply becomes 0.
                currentIndex = currentIndex == 0 ? videoList.size() : currentIndex;
                currentIndex = currentIndex - 1;
                playVideo();
            }
        });
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int seekPosition = 0;

            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoView != null) {
                    // Only drags by the user seek. progressUpdater's setProgress calls arrive with
                    // fromUser false, so they never feed back into seekTo.
                    if (fromUser) {
                        seekPosition = progress;
                        videoView.seekTo(seekPosition);
                    }
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @SuppressLint("WrongConstant")
            public final void onCompletion(MediaPlayer mediaPlayer) {
                // A finished video is saved at position 0 so it opens from the start next time; the
                // progress loop stops first, or its next run would save the end position again.
                uiHandler.removeCallbacks(progressUpdater);
                currentVideo.resumePosition = 0;
                PrefsHelper.savePref(VideoViewActivity.this, currentVideo);
                // On the last item, playback stops with the play controls and big play button
                // shown, and a posted hideControlsTask hides the control bar and header at once.
                // Any other item advances through the same step as the forward button.
                if (currentIndex + 1 == videoList.size()) {
                    playButton.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    bigPlayButton.setVisibility(View.VISIBLE);
                    controlsView.post(hideControlsTask);
                }
                else forwardButton.performClick();
            }
        });
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @SuppressLint({"NewApi", "WrongConstant"})
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public final boolean onDoubleTap(MotionEvent motionEvent) {
                // Double tap hides the controls and enters fullscreen only while the video is
                // playing; it always reports the event as handled.
                if (videoView.isPlaying()) {
                    controlsView.setVisibility(View.GONE);
                    headerView.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fullscreenFlag = 1;
                }
                return true;
            }

            // Horizontal swipes seek; vertical swipes change brightness (left half) or volume (right half)
            @SuppressLint("WrongConstant")
            public final boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
                // Both distances are measured from the gesture's first touch, not from the
                // previous event, so they keep growing over the whole swipe. deltaX is negative
                // when the finger moves right, and deltaY is positive when it moves up.
                float deltaX = motionEvent1.getRawX() - motionEvent2.getRawX();
                float deltaY = motionEvent1.getRawY() - motionEvent2.getRawY();
                Long now = SystemClock.uptimeMillis();
                // Refreshed on each event so adjustBrightnessOrVolume scales by the stream's
                // current maximum.
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Horizontal wins when the x distance is larger, and it must pass 20 px to seek.
                // Otherwise the y distance must pass 60 px to change brightness or volume.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > 20.0F) {
                        boolean forward = false;
                        if (now >= lastSeekTime + 1000L) {
                            lastScrollTime = now;
                            if (deltaX < 0.0F) forward = true;
                            // A seek step happens only when the VideoView reports it can seek in
                            // that direction.
                            if ((forward && videoView.canSeekForward()) || (!forward && videoView.canSeekBackward())) {
                                // seekEnabled is cleared while the screen is locked and while
                                // forward or rewind switch videos; playVideo sets it back unless
                                // the screen is locked.
                                if (seekEnabled) {
                                    // Brings back the control bar while seeking.
                                    if (controlsView.getVisibility() == View.GONE)
                                        controlsView.setVisibility(View.VISIBLE);
                                    // The first step, while the label is still hidden, mutes the
                                    // sound once. scrollStopTask unmutes once no seek step has
                                    // happened for a full second.
                                    if (scrollPositionLabel.getVisibility() == View.GONE)
                                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                    videoView.removeCallbacks(scrollStopTask);
                                    if (scrollPositionLabel.getVisibility() == View.GONE)
                                        scrollPositionLabel.setVisibility(View.VISIBLE);
                                    videoView.postDelayed(scrollStopTask, 1000L);
                                    if (forward) {
                                        Log.i("ViewGestureListener", "Forwarding");
                                        // Each step moves a fixed 700 ms from the current
                                        // position, whatever the swipe length: 10000 ms becomes
                                        // 10700 forward or 9300 back. A longer swipe seeks further
                                        // only because onScroll keeps firing.
                                        seekTarget = videoView.getCurrentPosition() + 700;
                                    } else {
                                        Log.i("ViewGestureListener", "Rewinding");
                                        seekTarget = videoView.getCurrentPosition() - 700;
                                    }
                                    videoView.seekTo(seekTarget);
                                }
                            }
                        }
                    }
                } else if (Math.abs(deltaY) > 60.0F) {
                    if (now >= lastScrollTime + 1000L) {
                        // The side comes from where the swipe started. On a 1080 px wide screen, x
                        // below 540 changes brightness, x above 540 changes volume, and exactly
                        // 540 changes neither. The distance becomes a signed fraction of screen
                        // height: 480 px up on a 1920 px screen passes 0.25.
                        if (motionEvent1.getX() < 0.5D * getScreenWidth(context)) {
                            lastSeekTime = now;
                            adjustBrightnessOrVolume(deltaY / getScreenHeight(context), 1);
                        } else if (motionEvent1.getX() > 0.5D * getScreenWidth(context)) {
                            lastSeekTime = now;
                            adjustBrightnessOrVolume(deltaY / getScreenHeight(context), 2);
                        }
                    }
                }
                return true;
            }

            @SuppressLint("WrongConstant")
            public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                // Every single tap cancels the pending auto-hide, even when locked. Unlocked taps
                // then flip the controls and header separately and schedule a new hide after five
                // seconds.
                controlsView.removeCallbacks(hideControlsTask);
                if (!locked) {
                    if (controlsView.getVisibility() == View.GONE) {
                        controlsView.setVisibility(View.VISIBLE);
                    } else {
                        controlsView.setVisibility(View.GONE);
                    }
                    if (headerView.getVisibility() == View.GONE) {
                        headerView.setVisibility(View.VISIBLE);
                    } else {
                        headerView.setVisibility(View.GONE);
                    }

                    controlsView.postDelayed(hideControlsTask, 5000L);
                    // Toggles the window between fullscreen and forced non-fullscreen, keeping
                    // fullscreenFlag at 1 or 0 to match.
                    boolean fullscreen = (getWindow().getAttributes().flags
                            & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                    if (fullscreen) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        fullscreenFlag = 0;
                    } else {

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        fullscreenFlag = 1;
                    }
                }
                return super.onSingleTapConfirmed(motionEvent);
            }
        };
        // Receives events only through onTouchEvent below.
        gestureDetector = new GestureDetector(gestureListener);

        handler = new Handler();
        // Keeps the screen awake while the VideoView is shown.
        videoView.setKeepScreenOn(true);
        portraitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                landscapeButton.setVisibility(View.VISIBLE);
                portraitButton.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                landscapeButton.setVisibility(View.GONE);
                portraitButton.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // Clicking the landscape button at startup requests landscape orientation and swaps the
        // visible button to portrait.
        landscapeButton.performClick();
        window = getWindow();
        // The brightness bar holds a percentage from 0 to 100; the volume bar uses the stream's
        // own steps from 0 to its maximum and starts at the current volume.
        brightnessSeekBar.setMax(100);
        rightPressSeek.setMax(100);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, including setProgress from a volume swipe, sets the
                // stream volume, so swipes change the volume through this bar.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                // Shows the level as a percentage of maxVolume: with maximum 15, step 6 shows 40.
                int percent = (progress > 0) ? (progress * 100 / maxVolume) : progress;
                volumeText.setText(String.valueOf(percent));
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        volumeSeekBar.setKeyProgressIncrement(1);
        brightnessSeekBar.setKeyProgressIncrement(1);
        try {
            // Reads the system brightness setting; if the setting is missing, the error is only
            // logged.
            originalBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
        videoView.requestFocus();
        // An empty click listener makes the control bar clickable, so touches on it are consumed
        // by the bar instead of reaching onTouchEvent and toggling the controls.
        controlsView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
            }
        });
        bigPlayButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                // A click while playing stops playback entirely; otherwise playback starts full
                // screen with the seek bar, control bar and header shown.
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                    videoView.setZOrderOnTop(true);
                }
                else
                {

                    videoSeekBar.setMax(currentVideo.duration);
                    bigPlayButton.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fullscreenFlag = 1;

                    playButton.setVisibility(View.INVISIBLE);
                    adLayout.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.VISIBLE);
                    videoView.setZOrderOnTop(false);

                    videoView.start();
                    // A START_FROM extra takes priority and is removed after use, so a later click
                    // does not jump back to it. Otherwise the saved resume position applies once,
                    // guarded by resumedFromSaved.
                    if (getIntent().hasExtra("START_FROM")) {
                        videoView.seekTo(extras.getInt("START_FROM"));
                        getIntent().removeExtra("START_FROM");
                    }
                    else
                    if (currentVideo.resumePosition > 0 && !resumedFromSaved) {
                        videoView.seekTo(currentVideo.resumePosition);
                        resumedFromSaved = true;
                    }
                    currentPositionMs = videoView.getCurrentPosition();
                    videoSeekBar.setProgress((int) currentPositionMs);
                    // Starts the progress loop after 10 ms; it then runs every 100 ms.
                    uiHandler.postDelayed(progressUpdater, 10L);
                    musicControls.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);

                    if (firstPlayDone == 0) {
                        videoSeekBar.setMax(currentVideo.duration);
                        firstPlayDone = 1;
                    }
                }
            }
        });


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @SuppressLint("WrongConstant")
            public void onPrepared(MediaPlayer mp) {

                // Runs for every video the VideoView prepares, so the audio track lists are
                // rebuilt for the current item.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                audioTrackNames = new ArrayList<>();
                audioTrackIndexes = new ArrayList<>();
                selectedAudioTrack = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);
                    MediaPlayer.TrackInfo[] tracks = mp.getTrackInfo();
                    int numberOfAudioTracks = 0;
                    for (int i = 0; i < tracks.length; i++) {
                        if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                            String trackLanguage = tracks[i].getLanguage();
                            String trackName;
                            // Unnamed tracks ("und" or empty language) are numbered by counting
                            // unnamed tracks only, and named ones show the language in that
                            // language. For tracks video, audio "und", audio "fr", audio "", the
                            // names are Audio track #1, français, Audio track #2, with indexes 1,
                            // 2, 3.
                            if (trackLanguage.equals("und") || trackLanguage.isEmpty()) {
                                numberOfAudioTracks++;
                                trackName = "Audio track #" + String.valueOf(numberOfAudioTracks);
                            } else {
                                Locale locale = new Locale(trackLanguage);
                                trackName = locale.getDisplayLanguage(locale);
                            }
                            audioTrackNames.add(trackName);
                            audioTrackIndexes.add(i);
                            Log.d("AudioTrack", i + " : " + trackName);
                        }
                    }
                    // The first audio track becomes the selected one for the dialog's first check
                    // mark; no track is selected on the player here.
                    if (!audioTrackIndexes.isEmpty())
                        selectedAudioTrack = audioTrackIndexes.get(0);
                    mediaPlayer = mp;
                }
            }
        });

        // Starts playback as the last step of onCreate.
        bigPlayButton.performClick();
    }

    /**
     * Hides the controls and header and returns the window to fullscreen. It ends by removing its
     * own other pending posts, so an earlier scheduled hide does not fire again later.
     */
    Runnable hideControlsTask = new Runnable() {
        @SuppressLint("WrongConstant")
        public final void run() {
            if (controlsView.getVisibility() == View.VISIBLE) {
                controlsView.setVisibility(View.GONE);
            }
            if (headerView.getVisibility() == View.VISIBLE) {
                headerView.setVisibility(View.GONE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullscreenFlag = 1;
            controlsView.removeCallbacks(hideControlsTask);
        }
    };

    /**
     * 1 while the window is set fullscreen and 0 after a single tap forces non-fullscreen; static,
     * so every instance shares it.
     */
    static int fullscreenFlag;


    // Saves the resume position and refreshes the elapsed time every 100 ms
    Runnable progressUpdater = new Runnable() {
        @SuppressLint("NewApi")
        public final void run() {
            // Dropping any other queued copy first leaves exactly one copy pending after each run,
            // however often the loop was posted.
            uiHandler.removeCallbacks(progressUpdater);
            currentPositionMs = videoView.getCurrentPosition();
            // At position 0 the bar and the saved resume position are left untouched, so a video
            // that has not moved yet does not store 0 over its saved position.
            if (videoView.getCurrentPosition() > 0) {
                // The bar's maximum is refreshed from the player's duration on every tick.
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.setProgress(videoView.getCurrentPosition());
                currentVideo.resumePosition = videoView.getCurrentPosition();
                PrefsHelper.savePref( VideoViewActivity.this, currentVideo);
            }

            double current = currentPositionMs;
            double d = current;
            TextView textView = currentTimeText;
            // Hours come from the full time, and minutes and seconds come from the remainders.
            // 3,725,000 ms gives 1 h, 2 min and 5 s and shows 01:02:05, while 125,000 ms shows
            // 02:05.
            d %= 3600000.0;
            int minutes = (int) (d / 60000.0);
            d %= 60000.0;
            int seconds = (int) (d / 1000.0);
            int hours = (int) (current / 3600000.0);
            String timer = hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

            textView.setText(timer);
            scrollPositionLabel.setText(timer);
            uiHandler.postDelayed(this, 100L);
        }
    };

    /**
     * brightnessPercentage is a signed fraction of screen height, positive for an upward swipe,
     * and it is doubled, so a half-screen swipe spans the whole range. i equal to 1 selects
     * brightness and any other value selects volume. Both measure from the value captured at the
     * start of the swipe, not from the previous step.
     */
    public final void adjustBrightnessOrVolume(float brightnessPercentage, int i) {
        if (i == 1) {
            float newBrightness = brightnessPercentage * 2;
            if (startBrightness == -1) {
                // Window brightness is -1 when the window does not override the system level, so
                // it is raised to 0.01 as a starting point.
                startBrightness = hostActivity.getWindow().getAttributes().screenBrightness;
                if (startBrightness <= 0.01F) {
                    startBrightness = 0.01F;
                }
            }

            brightnessSeekBar.setVisibility(View.VISIBLE);
            brightnessText.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams newBrightnessParams = hostActivity.getWindow().getAttributes();
            // Clamped to 0.01..1 after adding. From 0.5, a quarter-screen upward swipe adds 0.5
            // and reaches 1.0, while a quarter-screen downward swipe gives 0.0 and is raised to
            // 0.01. The bar and text show the result as a whole percent.
            newBrightnessParams.screenBrightness = startBrightness + newBrightness;
            if (newBrightnessParams.screenBrightness >= 1.0F) {
                newBrightnessParams.screenBrightness = 1.0F;
            } else {
                if (newBrightnessParams.screenBrightness <= 0.01F) {
                    newBrightnessParams.screenBrightness = 0.01F;
                }
            }
            hostActivity.getWindow().setAttributes(newBrightnessParams);
            float newBrightnessPercentage = newBrightnessParams.screenBrightness * 100;
            brightnessSeekBar.setProgress((int) newBrightnessPercentage);
            brightnessText.setText(String.valueOf((int) newBrightnessPercentage));
        } else {
            float newVolume = brightnessPercentage * 2;
            volumeSeekBar.setVisibility(View.VISIBLE);
            volumeText.setVisibility(View.VISIBLE);
            if (startVolume == -1) {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (startVolume < 0.01F) {
                    startVolume = 0;
                }
            }
            // Fraction times maxVolume, truncated toward zero, plus the starting volume, clamped
            // to 0..maxVolume. With maximum 15 and start 5, a 0.2 swipe up gives 6 and sets 11,
            // and a 0.1 swipe down gives -3 and sets 2.
            int newVolumeVal = (int) (newVolume * maxVolume) + startVolume;
            if (newVolumeVal > maxVolume) {
                newVolumeVal = maxVolume;
            }
            if (newVolumeVal < 0.01F) {
                newVolumeVal = 0;
            }
            // The volume bar's listener applies this value to the stream and updates the percent
            // text.
            volumeSeekBar.setProgress(newVolumeVal);
        }
    }

    /**
     * Loads the item at currentIndex into the same VideoView and starts it. Playback stops, the
     * path and saved position are loaded, labels and bars reset, the saved position applies once,
     * and the progress loop and three-second auto-hide are scheduled. currentIndex must be within
     * videoList.
     */
    @SuppressLint("WrongConstant")
    public final void playVideo() {
        videoView.stopPlayback();
        currentVideo = videoList.get(currentIndex);
        volumeSeekBar.setEnabled(!locked);
        brightnessSeekBar.setEnabled(!locked);
        // Re-allows swipe seeking after forward or rewind blocked it, unless the screen is locked.
        seekEnabled = !locked;
        videoView.stopPlayback();
        videoView.setVideoPath(currentVideo.path);
        currentVideo.resumePosition = PrefsHelper.getPrefInt(this, currentVideo.path);
        titleText.setText(currentVideo.title);
        // Seeks to 100 ms first; when a saved position exists, the later seek replaces this one.
        videoView.seekTo(100);
        currentTimeText.setText("00:00");
        remainingTimeText.setText(TimeFormatter.formatTime(currentVideo.duration));
        // The position label shows the total duration until progressUpdater next writes the
        // elapsed time.
        scrollPositionLabel.setText(TimeFormatter.formatTime(currentVideo.duration));
        resumedFromSaved = false;
        videoSeekBar.setMax(currentVideo.duration);
        videoSeekBar.setMax(currentVideo.duration);
        bigPlayButton.setVisibility(View.GONE);
        playButton.setVisibility(View.INVISIBLE);
        adLayout.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        if (currentVideo.resumePosition > 0 && !resumedFromSaved) {
            videoView.seekTo(currentVideo.resumePosition);
            resumedFromSaved = true;
        }
        videoView.start();
        currentPositionMs = videoView.getCurrentPosition();
        videoSeekBar.setProgress((int) currentPositionMs);
        uiHandler.postDelayed(progressUpdater, 100L);
        // While locked, the control bar stays hidden.
        musicControls.setVisibility(locked ? View.GONE : View.VISIBLE);
        controlsView.postDelayed(hideControlsTask, 3000L);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger ends any brightness or volume swipe: the start values go back to -1
        // so the next swipe captures fresh ones, and the bars and their texts hide three seconds
        // later.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startVolume = -1;
            startBrightness = -1;
            volumeSeekBar.postDelayed(
                    new Runnable() {
                        public final void run() {
                            volumeSeekBar.setVisibility(View.GONE);
                        }
                    }, 3000L);

            volumeText.postDelayed(new Runnable() {
                public final void run() {
                    volumeText.setVisibility(View.GONE);
                }
            }, 3000L);

            brightnessSeekBar.postDelayed(new Runnable() {
                public final void run() {
                    brightnessSeekBar.setVisibility(View.GONE);
                }
            }, 3000L);

            brightnessText.postDelayed(new Runnable() {
                public final void run() {
                    brightnessText.setVisibility(View.GONE);
                }
            }, 3000L);

        }

        // Every event goes to the gesture detector and is reported as handled.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Takes a View, the shape of a click handler, and runs the same steps as the back key.
     */
    public void backArrowListener(View view) {
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows a dialog with one radio button per audio track found in onPrepared, with the selected
     * one checked. It calls onPause before showing, which pauses a playing video, and dismissing
     * the dialog calls onResume, which seeks back and restarts if the video was playing. Before a
     * video is prepared, or below API 16, only a toast appears.
     */
    @SuppressLint("WrongConstant")
    public void enlistAudioTracks(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && audioTrackNames != null && audioTrackNames.size() > 0) {
            final Dialog audioTrackDialog = new Dialog(this);
            audioTrackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            audioTrackDialog.setContentView(R.layout.firstvaudiotracks_dialog);
            onPause();
            final RadioGroup radioAudioTracks = audioTrackDialog.findViewById(R.id.radio_group);
            for (int i = 0; i < audioTrackNames.size(); i++) {
                final RadioButton audioTrackNameItem;
                audioTrackNameItem = new RadioButton(this);
                audioTrackNameItem.setText(audioTrackNames.get(i));
                audioTrackNameItem.setTextColor(getResources().getColor(R.color.white));
                if (audioTrackIndexes.get(i) == selectedAudioTrack) {
                    audioTrackNameItem.setChecked(true);
                    audioTrackNameItem.setButtonDrawable(R.drawable.ic_radio_button_checked);
                } else {
                    audioTrackNameItem.setButtonDrawable(R.drawable.ic_radio_button_unchecked);
                }

                radioAudioTracks.addView(audioTrackNameItem);
            }
            radioAudioTracks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = radioAudioTracks.findViewById(checkedId);
                    // A button's child position equals its index in audioTrackNames because the
                    // buttons are added in list order, as long as the group has no other children;
                    // the index maps back to the real track index.
                    int idx = radioAudioTracks.indexOfChild(rb);
                    selectedAudioTrack = audioTrackIndexes.get(idx);
                    rb.setButtonDrawable(R.drawable.ic_radio_button_checked);
                    // Switches the player's audio to the chosen track, then closes the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        mediaPlayer.selectTrack(selectedAudioTrack);
                    audioTrackDialog.dismiss();
                }
            });
            audioTrackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    onResume();
                }
            });
            audioTrackDialog.show();
        } else {
            Toast.makeText(this, "No Audio track found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        Log.d("VideoView", "onPause called");
        super.onPause();
        // Records the position and play state that onResume reads.
        pausedPosition = videoView.getCurrentPosition();
        // The progress loop rests until playback goes on again.
        uiHandler.removeCallbacks(progressUpdater);
        if (videoView.isPlaying()) {
            videoView.pause();
            wasPlayingBeforePause = true;
        } else {
            wasPlayingBeforePause = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("VideoView", "onResume called");
        // Only a positive stored position is restored, and playback and the progress loop restart
        // only if the video was playing at pause time. onResume also runs right after onCreate,
        // when pausedPosition is still -1 and nothing happens.
        if (pausedPosition > 0) {
            videoView.seekTo(pausedPosition);
            if (wasPlayingBeforePause) {
                videoView.start();
                uiHandler.postDelayed(progressUpdater, 100L);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView != null && videoView.isPlaying())
            videoView.stopPlayback();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the pop-up button. If permission is now granted, its click
        // runs again and performs the hand-off; otherwise a toast reports the missing permission.
        // Other request codes go to the superclass.
        if(requestCode == 1) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (Settings.canDrawOverlays(this))) {
                popUpButton.performClick();
            }
            else {
                Toast.makeText(this, "Draw over other app permission not available. Closing the application", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
