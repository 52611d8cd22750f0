/*
 * Static text helpers for lengths and titles.
 */
package com.renmelix.allvideo.video.player.f;

import java.util.Locale;

public final class TimeFormatter {
    /**
     * Milliseconds as "MM:SS" under an hour and "HH:MM:SS" from an hour: 125000 gives "02:05",
     * 3725000 gives "01:02:05".
     */
    public static String formatTime(int ms) {
        int seconds = ms / 1000 % 60;
        // Minutes wrap at 60 but hours do not, so 90000000 ms gives "25:00:00"; integer division
        // drops the leftover milliseconds.
        int minutes = ms / 60000 % 60;
        int hours = ms / 3600000;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The pop-up player's title text for a video title.
     */
    public static String format(String title) {
        // Returns the title unchanged, null included.
        return title;
    }
}
