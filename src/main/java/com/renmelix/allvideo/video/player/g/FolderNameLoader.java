/*
 * Builds a loader that, on a background thread, queries the external video media store and
 * collects the folder (bucket) display name of every video into a set, so each folder appears
 * once; the caller receives the set through the loader's callbacks.
 */
package com.renmelix.allvideo.video.player.g;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

public final class FolderNameLoader {
    public static Loader<HashSet<String>> newFolderLoader(Context context) {
        return new AsyncTaskLoader<HashSet<String>>(context) {
            @Override
            public final HashSet<String> loadInBackground() {
                HashSet<String> hashSet = new HashSet<>();
                Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_display_name", "_data"}, null, null, null);
                // A null cursor or an empty result returns an empty set rather than an error.
                if (query != null && query.moveToFirst()) {
                    do {
                        hashSet.add(query.getString(query.getColumnIndex("bucket_display_name")));
                    } while (query.moveToNext());
                }
                if (query != null) query.close();
                return hashSet;
            }
        };
    }
}
