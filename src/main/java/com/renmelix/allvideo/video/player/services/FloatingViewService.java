/*
 * Plays one video from a list in a draggable overlay window drawn over other apps. onStartCommand
 * reads the list, index and start position from the intent, replaces any shown overlay with a
 * newly inflated one, starts playback and wires the controls. Two runnables posted on the views
 * then refresh the seek bar and time text every 100 ms and hide the controls five seconds after a
 * tap. Closing, reaching the end of the video and switching to the full-screen activity all call
 * stopSelf, and onDestroy then removes the overlay.
 */
package com.renmelix.allvideo.video.player.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.d.VideoItem;
import com.renmelix.allvideo.video.player.f.TimeFormatter;
import com.renmelix.allvideo.video.player.player_video.VideoViewActivity;

import java.util.ArrayList;

@SuppressLint({"WrongConstant"})
public class FloatingViewService extends Service {
    // Index of the playing video within videos; it is passed back when the full-screen player is
    // opened.
    int currentIndex;
    TextView timeText;
    View controls;
    ImageView playPauseButton;
    SeekBar seekBar;
    // Start position in milliseconds from the START_FROM extra, or -1 when the extra is missing.
    int startFrom;
    TextView titleText;
    VideoItem currentVideo;
    VideoView videoView;
    View floatingView;
    WindowManager windowManager;
    // Hides the play/pause button and the control bar if they are showing; it is posted on the
    // control bar five seconds after each single tap.
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                if (FloatingViewService.this.controls.getVisibility() == View.VISIBLE) {
                    FloatingViewService.this.playPauseButton.setVisibility(View.GONE);
                    FloatingViewService.this.controls.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Removing the pending hide first means each tap restarts the five-second countdown
            // instead of stacking timers.
            FloatingViewService.this.controls.removeCallbacks(FloatingViewService.this.hideControlsRunnable);
            if (FloatingViewService.this.controls.getVisibility() == View.GONE) {
                FloatingViewService.this.controls.setVisibility(View.VISIBLE);
                FloatingViewService.this.playPauseButton.setVisibility(View.VISIBLE);
            } else {
                FloatingViewService.this.controls.setVisibility(View.GONE);
                FloatingViewService.this.playPauseButton.setVisibility(View.GONE);
            }
            FloatingViewService.this.controls.postDelayed(FloatingViewService.this.hideControlsRunnable, 5000L);
            return super.onSingleTapConfirmed(motionEvent);
        }
    };
    // The drag handle's touch listener feeds it every event, so single taps toggle the controls
    // while drags move the window.
    GestureDetector gestureDetector = new GestureDetector(this.gestureListener);
    // Progress updater that reschedules itself. It removes any queued copy of itself from the
    // video view before reposting, so at most one copy stays queued on that view.
    private Runnable updateProgressRunnable = new Runnable() {
        @SuppressLint({"NewApi"})
        @Override
        public final void run() {
            try {
                FloatingViewService.this.videoView.removeCallbacks(FloatingViewService.this.updateProgressRunnable);
                double position = FloatingViewService.this.videoView.getCurrentPosition();
                // The seek bar's range and position are set only once playback reports a position
                // above zero.
                if (position > 0.0) {
                    FloatingViewService.this.seekBar.setMax(FloatingViewService.this.videoView.getDuration());
                    FloatingViewService.this.seekBar.setProgress((int) position);
                }
                // Example: 3,725,000 ms gives withinHour 125,000, so minutes is 2, seconds is 5
                // and hours is 1, shown as "01:02:05". Under an hour the text is just minutes and
                // seconds, such as "02:05".
                double withinHour = position % 3600000.0;
                int minutes = (int) (withinHour / 60000.0);
                int seconds = (int) (withinHour % 60000.0 / 1000.0);
                int hours = (int) (position / 3600000.0);
                String text = hours > 0
                        ? String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds))
                        : String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
                FloatingViewService.this.timeText.setText(text);
                // Reposts itself every 100 ms; an exception thrown before this line ends the loop.
                FloatingViewService.this.videoView.postDelayed(this, 100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every close path calls stopSelf, so the overlay is taken off the window manager here, if
        // it was ever added to it.
        if (this.floatingView != null && this.floatingView.getParent() != null) {
            this.windowManager.removeView(this.floatingView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            // A missing extra or bad index throws here and lands in the catch below, which stops
            // the service. That includes the null intent a sticky restart delivers.
            this.videos = (ArrayList) intent.getExtras().get("EXTRA_VIDEOS");
            this.currentIndex = intent.getIntExtra("EXTRA_POSITION", 0);
            this.currentVideo = this.videos.get(this.currentIndex);
            this.startFrom = intent.getExtras().getInt("START_FROM", -1);
            // A new start replaces the overlay that is shown.
            if (this.floatingView != null && this.floatingView.getParent() != null) {
                this.windowManager.removeView(this.floatingView);
            }
            this.floatingView = LayoutInflater.from(this).inflate(R.layout.firstvlayout_floating_widget, null);
            // The overlay window type is TYPE_APPLICATION_OVERLAY from Android 8.0 on and TYPE_PHONE
            // before it.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Pins the overlay to the top of the screen; x and y are offsets that the drag handler
            // later changes.
            layoutParams.gravity = Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Adding an overlay window needs the app's draw-over-other-apps permission; without it
            // addView throws and the catch stops the service.
            this.windowManager.addView(this.floatingView, layoutParams);
            // Final so the touch listener below can reach it; a tap on the drag handle makes it
            // visible.
            final View durationView = this.floatingView.findViewById(R.id.file_duration);
            this.playPauseButton = (ImageView) this.floatingView.findViewById(R.id.progress_circular);
            this.titleText = (TextView) this.floatingView.findViewById(R.id.line1);
            this.titleText.setText(TimeFormatter.format(this.currentVideo.title));
            this.timeText = (TextView) this.floatingView.findViewById(R.id.custom);
            this.controls = this.floatingView.findViewById(R.id.music_controls);
            this.seekBar = (SeekBar) this.floatingView.findViewById(R.id.wrap_content);
            this.videoView = (VideoView) this.floatingView.findViewById(R.id.radio);
            this.videoView.setVideoPath(this.currentVideo.path);
            this.videoView.start();
            this.videoView.seekTo(this.startFrom);
            // The first progress refresh is queued 100 ms after playback starts.
            this.videoView.postDelayed(this.updateProgressRunnable, 100L);
            this.playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Toggles on the current playing state and swaps the button's image to match
                    // the new state.
                    if (FloatingViewService.this.videoView.isPlaying()) {
                        FloatingViewService.this.videoView.pause();
                        FloatingViewService.this.playPauseButton.setImageDrawable(FloatingViewService.this.getApplicationContext().getResources().getDrawable(R.drawable.ic_arrow_back));
                        return;
                    }
                    FloatingViewService.this.videoView.start();
                    FloatingViewService.this.playPauseButton.setImageDrawable(FloatingViewService.this.getApplicationContext().getResources().getDrawable(R.drawable.ic_action_share));
                }
            });
            this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    // Playing to the end closes the overlay rather than moving on to the next
                    // video in the list.
                    FloatingViewService.this.stopSelf();
                }
            });
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek. The updater's setProgress calls also reach this
                    // listener, with fromUser false, and must not seek.
                    if (FloatingViewService.this.videoView != null && fromUser) {
                        FloatingViewService.this.videoView.seekTo(progress);
                    }
                }

                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Keeps the screen on while the video view is shown.
            this.videoView.setKeepScreenOn(true);
            ((ImageView) this.floatingView.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FloatingViewService.this.stopSelf();
                }
            });
            ((ImageView) this.floatingView.findViewById(R.id.open_full_video)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Passes the full-screen player the same list and index, plus the current
                    // position in milliseconds as START_FROM, then stops this overlay.
                    Intent intent2 = new Intent(FloatingViewService.this, VideoViewActivity.class);
                    intent2.putExtra("EXTRA_POSITION", FloatingViewService.this.currentIndex);
                    intent2.putExtra("EXTRA_VIDEOS", FloatingViewService.this.videos);
                    intent2.putExtra("START_FROM", FloatingViewService.this.videoView.getCurrentPosition());
                    // A service starts an activity only in a task of its own.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FloatingViewService.this.startActivity(intent2);
                    FloatingViewService.this.stopSelf();
                }
            });
            this.floatingView.findViewById(R.id.scroll_position).setOnTouchListener(new View.OnTouchListener() {
                // Window position and raw screen point captured at ACTION_DOWN; each move is
                // measured from these.
                private float touchDownX;
                private float touchDownY;
                private int initialX;
                private int initialY;

                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // Every event goes to the gesture detector first, so a single tap still
                    // toggles the controls even though this listener consumes it.
                    FloatingViewService.this.gestureDetector.onTouchEvent(motionEvent);
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            this.initialX = layoutParams.x;
                            this.initialY = layoutParams.y;
                            this.touchDownX = motionEvent.getRawX();
                            this.touchDownY = motionEvent.getRawY();
                            // Returning true on down keeps the rest of the gesture coming to this
                            // listener.
                            return true;
                        case MotionEvent.ACTION_UP:
                            int rawY = (int) (motionEvent.getRawY() - this.touchDownY);
                            // A release with both raw deltas below 10 px counts as a tap and shows
                            // the duration view.
                            if (((int) (motionEvent.getRawX() - this.touchDownX)) < 10 && rawY < 10 && FloatingViewService.this.floatingView != null) {
                                durationView.setVisibility(View.VISIBLE);
                            }
                            return true;
                        // Example: with the window at x 0, a finger that went down at raw x 200
                        // and is now at 260 sets x to 60, so the window follows the finger by the
                        // same distance.
                        case MotionEvent.ACTION_MOVE:
                            // Drag the floating window with the finger
                            layoutParams.x = this.initialX + ((int) (motionEvent.getRawX() - this.touchDownX));
                            layoutParams.y = this.initialY + ((int) (motionEvent.getRawY() - this.touchDownY));
                            FloatingViewService.this.windowManager.updateViewLayout(FloatingViewService.this.floatingView, layoutParams);
                            return true;
                        default:
                            // Other actions, such as cancel, are not handled.
                            return false;
                    }
                }
            });
            // START_STICKY asks the system to restart the service with a null intent if it is
            // killed.
            return START_STICKY;
        } catch (Exception unused) {
            stopSelf();
            return START_STICKY;
        }
    }
}
