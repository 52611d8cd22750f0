/*
 * Saves a video's resume position under its file path in the default shared preferences and reads
 * such integers back, returning 0 for a path never saved.
 */
package com.renmelix.allvideo.video.player.h;

import android.content.Context;
import android.preference.PreferenceManager;

import com.renmelix.allvideo.video.player.d.VideoItem;

public final class PrefsHelper {
    public static int getPrefInt(Context context, String str) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(str, 0);
    }

    public static void savePref(Context context, VideoItem videoItem) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(videoItem.path, videoItem.resumePosition).commit();
    }
}
