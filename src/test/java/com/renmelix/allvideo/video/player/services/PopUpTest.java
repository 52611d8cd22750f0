/*
 * Checks the pop-up player end to end under Robolectric. The full-screen player's pop-up button
 * must go home, finish, and start FloatingViewService with the play position and the video list.
 * The service, built from that intent, must show an overlay that plays from there and can pause,
 * close or return to full screen. ShadowSettings grants or withholds the overlay permission at the
 * start of each test, since the button branches on it. The popUp helper leaves the service created
 * but not started, so a test can change its context before it fires onStartCommand itself.
 */
package com.renmelix.allvideo.video.player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmelix.allvideo.video.player.AppTest;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.d.VideoItem;
import com.renmelix.allvideo.video.player.player_video.PlayerTest;
import com.renmelix.allvideo.video.player.player_video.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;

public class PopUpTest extends AppTest {
    @Before
    public void videos() throws Exception {
        // Runs before every test; the first test expects the list handed to the pop-up to hold two
        // videos.
        cameraVideos();
    }

    @Test
    public void thePopUpPlaysFromThePositionAndGoesBackToFullScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        VideoViewActivity player = PlayerTest.play(1);
        // Drops any service that starting playback already queued, so getNextStartedService below
        // returns the one the pop-up button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ((VideoView) player.findViewById(R.id.videoView)).seekTo(4000);

        // The player was just moved to 4000 ms, so the intent below must carry 4000 and not the
        // start of the video.
        player.findViewById(R.id.open_pop_up_video).performClick();

        // getNextStartedActivity takes the next intent off the queue, so the home intent must be
        // the first activity the click starts.
        Intent home = shadowOf(player).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(player.isFinishing());
        Intent start = shadowOf(player).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), start.getComponent().getClassName());
        // -1 as the default makes a missing extra fail here instead of passing as 0.
        assertEquals(4000, start.getIntExtra("START_FROM", -1));
        ArrayList<VideoItem> videos = (ArrayList<VideoItem>) start.getSerializableExtra("EXTRA_VIDEOS");
        assertEquals(2, videos.size());

        // Built from the very intent the player sent, so the service sees the same START_FROM and
        // EXTRA_VIDEOS extras.
        ServiceController<FloatingViewService> popUp = Robolectric.buildService(FloatingViewService.class, start).create();
        popUp.startCommand(0, 1);
        FloatingViewService service = popUp.get();
        View window = service.floatingView;
        // Android 8 and later refuse the older phone window type.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) window.getLayoutParams()).type);
        VideoView view = window.findViewById(R.id.radio);
        assertEquals("Concert", ((TextView) window.findViewById(R.id.line1)).getText());
        assertEquals(4000, view.getCurrentPosition());
        assertTrue(view.isPlaying());
        // Advances the main looper 200 ms so that work the service queued on the main thread runs.
        // 4000 ms is 4 s, which the time label must show as 00:04.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:04", ((TextView) window.findViewById(R.id.custom)).getText());

        // One button toggles: the first click pauses and the second resumes.
        window.findViewById(R.id.progress_circular).performClick();
        assertFalse(view.isPlaying());
        window.findViewById(R.id.progress_circular).performClick();
        assertTrue(view.isPlaying());
        // Moved to 9000 ms so the hand-back is shown to carry the current position, not the 4000
        // it started from.
        view.seekTo(9000);

        window.findViewById(R.id.open_full_video).performClick();
        Intent full = shadowOf(service).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(9000, full.getIntExtra("START_FROM", -1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // setup() runs create, start, postCreate, resume and visible, so the new player has read
        // START_FROM before its position is checked.
        VideoViewActivity again = Robolectric.buildActivity(VideoViewActivity.class, full).setup().get();
        assertEquals(9000, ((VideoView) again.findViewById(R.id.videoView)).getCurrentPosition());
    }

    /** The pop-up that the player's button starts, created. */
    private static ServiceController<FloatingViewService> popUp() {
        ShadowSettings.setCanDrawOverlays(true);
        VideoViewActivity player = PlayerTest.play(1);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        player.findViewById(R.id.open_pop_up_video).performClick();
        // Only created: each test calls startCommand itself, after any change it must make first,
        // such as swapping the window manager.
        return Robolectric.buildService(FloatingViewService.class, shadowOf(player).getNextStartedService()).create();
    }

    @Test
    public void aSecondStartReplacesTheWindowAndTheCloseButtonStopsIt() {
        ServiceController<FloatingViewService> popUp = popUp();
        popUp.startCommand(0, 1);
        View first = popUp.get().floatingView;

        // A second start, with start id 2, must take the first window off the screen, leaving its
        // parent null, and attach a new one.
        popUp.startCommand(0, 2);
        assertNull(first.getParent());
        assertNotNull(popUp.get().floatingView.getParent());

        popUp.get().floatingView.findViewById(R.id.close_btn).performClick();
        assertTrue(shadowOf(popUp.get()).isStoppedBySelf());
        // onDestroy must then detach the current window as well.
        popUp.destroy();
        assertNull(popUp.get().floatingView.getParent());
    }

    @Test
    public void aWindowThatThePhoneRefusesStopsThePopUp() {
        ServiceController<FloatingViewService> popUp = popUp();
        // The shadow's own window manager, kept so the proxy can hand every other call on to it.
        final WindowManager phone = (WindowManager) popUp.get().getSystemService(Context.WINDOW_SERVICE);
        ShadowContextImpl context = Shadow.extract(popUp.get().getBaseContext());
        // Replaced on the base context, so the service's later window-manager lookups get the
        // proxy.
        context.setSystemService(Context.WINDOW_SERVICE, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView")) {
                        // The exception the platform throws when it refuses to add a window.
                        throw new WindowManager.BadTokenException("permission denied for window type");
                    }
                    try {
                        return method.invoke(phone, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper, so callers see the window manager's own
                        // exception.
                        throw e.getCause();
                    }
                }));

        // The start must catch the refused addView and stop the service, not let the exception
        // escape.
        popUp.startCommand(0, 1);
        assertTrue(shadowOf(popUp.get()).isStoppedBySelf());
        popUp.destroy();
    }

    @Test
    public void withoutTheOverlayPermissionThePopUpAsksAndOpensOnceGranted() {
        // Withheld, so the button must ask for the permission instead of starting the service.
        ShadowSettings.setCanDrawOverlays(false);
        VideoViewActivity player = PlayerTest.play(1);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        player.findViewById(R.id.open_pop_up_video).performClick();
        Intent ask = shadowOf(player).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", ask.getAction());
        // Nothing may start before the user answers.
        assertEquals(null, shadowOf(player).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // The permission is granted before the result arrives, yet the result code is 0. The
        // service must still start, so the player is expected to check the permission again rather
        // than trust the code.
        shadowOf(player).receiveResult(ask, 0, null);

        assertEquals(FloatingViewService.class.getName(),
                shadowOf(player).getNextStartedService().getComponent().getClassName());
    }
}
