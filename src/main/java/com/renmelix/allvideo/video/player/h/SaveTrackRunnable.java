/*
 * Wraps one PlaylistStore.saveTrack call for a context and track so it can be handed to a thread
 * or executor; any exception is printed and swallowed rather than thrown.
 */
package com.renmelix.allvideo.video.player.h;

import android.content.Context;

import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.db.PlaylistStore;

public final class SaveTrackRunnable implements Runnable {
    final Context context;
    final Track track;

    public SaveTrackRunnable(Context context, Track track) {
        this.context = context;
        this.track = track;
    }

    @Override
    public final void run() {
        try {
            PlaylistStore.saveTrack(this.context, this.track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
