/*
 * Static helpers that write ContentValues to MyProvider's URIs and turn a null insert result into
 * false.
 */
package com.renmelix.allvideo.video.player.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.renmelix.allvideo.video.player.Model.Track;

/**
 * Playlists and the recent list, stored through MyProvider. A track is known by its path; the
 * playlist named "" is the favourites list.
 */
public final class PlaylistStore {
    /**
     * False for an empty name or one that exists.
     */
    public static boolean createPlaylist(Context context, String name) {
        // Empty covers both null and "", so the favourites name "" never gets a playlists row,
        // though addTrackToPlaylist accepts it.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        return context.getContentResolver().insert(MyProvider.PLAYLIST_URI, values) != null;
    }

    /**
     * False when the track is in that playlist already.
     */
    public static boolean addTrackToPlaylist(Context context, Track track, String name) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        values.put("path", track.path);
        values.put("title", track.title);
        // Null comes back when the (playlist_name, path) pair already exists.
        return context.getContentResolver().insert(MyProvider.playlistTracksUri, values) != null;
    }

    /**
     * Takes the track out of the playlist it is in and puts it in the named one.
     */
    public static boolean moveTrackToPlaylist(Context context, Track track, String name) {
        // The delete matches the path in every playlist, favourites included, so the insert that
        // follows cannot hit the unique rule.
        context.getContentResolver().delete(MyProvider.playlistTracksUri, "path = ?", new String[]{track.path});
        return addTrackToPlaylist(context, track, name);
    }

    /**
     * Adds the track to the recent list.
     */
    public static void saveTrack(Context context, Track track) {
        ContentValues values = new ContentValues();
        values.put("path", track.path);
        values.put("title", track.title);
        // The recent table has no unique rule, so every call adds a row; the result is not
        // checked.
        context.getContentResolver().insert(MyProvider.recentUri, values);
    }
}
