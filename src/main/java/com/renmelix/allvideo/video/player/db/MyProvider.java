/*
 * Each call takes the table name from the URI's last path segment and opens the database lazily
 * through Helper, whose onCreate builds the four tables on first use. Inserts ignore unique-rule
 * conflicts. A real insert, and every update or delete, notifies the URI, which query registered
 * on its cursor.
 */
package com.renmelix.allvideo.video.player.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's store: the playlists, the tracks of each playlist, the track types and the recent
 * tracks, one table each under the URI of the same name. A change notifies that URI, so open lists
 * reload. An insert that breaks a unique rule is dropped and returns null.
 */
public class MyProvider extends ContentProvider {
    public static final String AUTHORITY = "com.renmelix.allvideo.video.player.provider";
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/playlists");
    public static final Uri playlistTracksUri = Uri.parse("content://" + AUTHORITY + "/playlist_tracks");
    public static final Uri trackTypesUri = Uri.parse("content://" + AUTHORITY + "/track_types");
    public static final Uri recentUri = Uri.parse("content://" + AUTHORITY + "/recent");

    private SQLiteOpenHelper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 with an empty onUpgrade: raising the version would run no migration and
            // keep the old tables.
            super(context, "playlists.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE name is what makes PlaylistStore.createPlaylist answer false for a
            // repeat.
            db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT NOT NULL UNIQUE)");
            // A path can sit in many playlists but only once in each, through the (playlist_name,
            // path) rule.
            db.execSQL("CREATE TABLE playlist_tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT NOT NULL,"
                    + " path TEXT, title TEXT, UNIQUE (playlist_name, path))");
            db.execSQL("CREATE TABLE track_types (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, type TEXT)");
            // No unique rule here, so the same track can be recorded many times.
            db.execSQL("CREATE TABLE recent (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, title TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI under the authority whose last segment names a table reaches that table; other
        // segments are ignored, and no grouping is applied.
        Cursor cursor = helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_IGNORE makes a duplicate return -1 instead of throwing.
        long id = helper.getWritableDatabase().insertWithOnConflict(uri.getLastPathSegment(), null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) {
            return null;
        }
        // Only a stored row notifies, so an ignored duplicate reloads nothing.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
        // Notifies even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type for any URI.
        return null;
    }
}
