/*
 * Small static helpers for display and storage: activity-private integer preferences, readable
 * file sizes, clock-style durations, UTC dates and bold HTML wrapping of string resources. Each
 * method stands alone and keeps no state.
 */
package com.renmelix.allvideo.video.player.h;

import android.app.Activity;
import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class FormatUtils {
    public static int getPreferenceInt(Activity activity, String key) {
        return activity.getPreferences(Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The exponent picks the unit. For example, 1,572,864 bytes gives log base 1024 of about
        // 2.06, so log is 2. The value is then 1.5 and the suffix is the second letter, giving
        // "1.5 MB".
        int log = (int) (Math.log(bytes) / Math.log(1024.0d));
        return String.format("%.1f %sB", Double.valueOf(bytes / Math.pow(1024.0d, log)), "" + "KMGTPE".charAt(log - 1));
    }

    public static String bold(Context context, int resId) {
        return "<b>" + context.getString(resId) + "</b>";
    }

    public static void putPreferenceInt(Activity activity, String key, int value) {
        activity.getPreferences(Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static String formatDuration(long seconds) {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed as "1:02:05". Under
        // an hour the hours part is left out, so 125 gives "02:05".
        int hours = (int) seconds / 3600;
        int rest = (int) seconds % 3600;
        int minutes = rest / 60;
        int secs = rest % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(String.valueOf(hours));
            sb.append(":");
        }
        sb.append(minutes < 10 ? "0".concat(String.valueOf(minutes)) : String.valueOf(minutes)).append(":").append(secs < 10 ? "0".concat(String.valueOf(secs)) : String.valueOf(secs));
        return sb.toString();
    }

    public static String formatDate(long seconds) {
        Date date = new Date(seconds * 1000);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formatting in UTC keeps the printed day from shifting with the device time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }
}
