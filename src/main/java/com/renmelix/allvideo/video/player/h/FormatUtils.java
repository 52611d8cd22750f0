package com.renmelix.allvideo.video.player.h;

import android.app.Activity;
import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class FormatUtils {
    /**
     * Reads activity-private preferences and returns 0 when the key was never written.
     */
    public static int getPreferenceInt(Activity activity, String str) {
        return activity.getPreferences(0).getInt(str, 0);
    }

    public static String formatFileSize(long j) {
        if (j < 1024) {
            return j + " B";
        }
        // The exponent picks the unit: 1536 bytes gives log 1 and "1.5 KB", and index log - 1 maps
        // 1 to 'K'.
        int log = (int) (Math.log(j) / Math.log(1024.0d));
        return String.format("%.1f %sB", Double.valueOf(j / Math.pow(1024.0d, log)), "" + "KMGTPE".charAt(log - 1));
    }

    public static String bold(Context context, int i) {
        return "<b>" + context.getString(i) + "</b>";
    }

    public static void putPreferenceInt(Activity activity, String str, int i) {
        activity.getPreferences(0).edit().putInt(str, i).commit();
    }

    /**
     * Input is in seconds: 3725 gives "1:02:05", while 65 gives "01:05" with no hour part.
     */
    public static String formatDuration(long j) {
        int i = (int) j / 3600;
        int i2 = (int) j % 3600;
        int i3 = i2 / 60;
        int i4 = i2 % 60;
        StringBuilder sb = new StringBuilder();
        if (i > 0) {
            sb.append(String.valueOf(i));
            sb.append(":");
        }
        sb.append(i3 < 10 ? "0".concat(String.valueOf(i3)) : String.valueOf(i3)).append(":").append(i4 < 10 ? "0".concat(String.valueOf(i4)) : String.valueOf(i4));
        return sb.toString();
    }

    /**
     * Input is seconds since the epoch, scaled by 1000 for Date and always formatted in UTC
     * whatever the device zone.
     */
    public static String formatDate(long j) {
        Date date = new Date(j * 1000);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }
}
