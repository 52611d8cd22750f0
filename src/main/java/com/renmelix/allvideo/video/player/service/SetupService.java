/*
 * Background pass, run through the service's intent queue, that prepares shared data for the app.
 * It first writes a PNG cover into the "covers" directory for each external video that lacks one.
 * It then reloads MyApp's string cache from the track types table and trims the recent table to
 * its newest 100 rows. The cover map is the one held by MyApp's ThumbnailCache, so markers added
 * here make that cache skip those videos. A static flag makes an intent that arrives while the
 * flag is set return at once.
 */
package com.renmelix.allvideo.video.player.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.db.MyProvider;
import com.renmelix.allvideo.video.player.h.ThumbnailCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SetupService extends IntentService {
    /**
     * Static, so the guard covers every instance of the service in the process; it is set during a
     * pass and cleared at its end and in onDestroy.
     */
    private static AtomicBoolean running = new AtomicBoolean();
    SetupService service;
    private ThumbnailCache thumbnails;
    private ConcurrentHashMap<String, Object> cache;
    private File coverDir;
    /**
     * Shared marker stored in the cover map for videos that yielded no thumbnail; only the
     * presence of the key matters.
     */
    private Object placeholder = new Object();

    public SetupService() {
        super("SetupService");
    }

    /**
     * The argument is ignored; the worker name is always "SetupService".
     */
    public SetupService(String str) {
        super("SetupService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.service = this;
        MyApp instance = MyApp.getInstance();
        // MyApp's helper must already exist when the service is created; the map is taken from it
        // so both sides see the same entries.
        this.thumbnails = instance.helper;
        this.cache = this.thumbnails.cache;
        this.coverDir = getDir("covers", MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        running.set(false);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (running.get()) {
            return;
        }
        running.set(true);
        try {
            Cursor query = service.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null);
            if (query != null && query.moveToFirst()) {
                do {
                    // The try around each row means one bad path or failed thumbnail only skips
                    // that video, and the scan goes on to the next row.
                    try {
                        String path = query.getString(query.getColumnIndex("_data"));
                        String coverFileName = ThumbnailCache.coverFileName(path);
                        // Logged outcome: "fail" when the name is already in the map, "exist" when
                        // the cover file is already on disk. Videos just written or with no frame
                        // log nothing because of the continue below.
                        String status = "fail";
                        if (!this.cache.containsKey(coverFileName)) {
                            File file = new File(this.coverDir, coverFileName);
                            if (file.exists()) {
                                status = "exist";
                            } else {
                                // A null result means no frame could be extracted.
                                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path,
                                        MediaStore.Video.Thumbnails.MINI_KIND);
                                if (thumbnail == null) {
                                    // Remember videos without a thumbnail so they are skipped next time
                                    this.cache.put(coverFileName, this.placeholder);
                                } else {
                                    Log.i("initThumb()", "cahce data\n" + file.getAbsolutePath());
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value of 100 has no effect.
                                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                                    FileOutputStream fileOutputStream = null;
                                    try {
                                        fileOutputStream = new FileOutputStream(file);
                                        fileOutputStream.write(byteArray);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A partial cover would count as existing on later passes.
                                        file.delete();
                                    } finally {
                                        if (fileOutputStream != null) {
                                            try {
                                                fileOutputStream.flush();
                                                fileOutputStream.close();
                                            } catch (IOException e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // Inside a do-while, continue jumps to the moveToNext condition,
                                // so the status log below is skipped for videos just handled.
                                continue;
                            }
                        }
                        Log.i("initThumb()", status);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } while (query.moveToNext());
            }
            if (query != null) query.close();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Runs even if the cover scan failed, since each step has its own try.
        try {
            Cursor typesCursor = getContentResolver().query(MyProvider.trackTypesUri, new String[]{"track_id", "type"}, null, null, null);
            MyApp myApp = MyApp.getInstance();
            // Cleared first so entries for removed tracks do not linger; with putIfAbsent, the
            // first row read for a track_id wins if that id appears more than once.
            myApp.stringCache.clear();
            if (typesCursor != null && typesCursor.moveToFirst()) {
                do {
                    String trackId = typesCursor.getString(typesCursor.getColumnIndex("track_id"));
                    String type = typesCursor.getString(typesCursor.getColumnIndex("type"));
                    myApp.stringCache.putIfAbsent(trackId, type);
                } while (typesCursor.moveToNext());
            }
            if (typesCursor != null) typesCursor.close();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        try {
            ContentResolver contentResolver = getContentResolver();
            Cursor recentCursor = contentResolver.query(MyProvider.recentUri, new String[]{"_id"}, null, null, "_id DESC");
            // Once there are more than 100 rows, the rows older than the newest 100 are deleted.
            if (recentCursor != null && recentCursor.getCount() > 100) {
                // Sorted newest id first, position 99 is the 100th newest row. With ids 1 to 150
                // it holds 51, and deleting ids below 51 leaves ids 51 to 150.
                recentCursor.moveToPosition(99);
                contentResolver.delete(MyProvider.recentUri, "_id < ?", new String[]{recentCursor.getString(0)});
            }
            if (recentCursor != null) recentCursor.close();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        // Reached after all three steps, since each one catches its own exceptions.
        running.set(false);
    }
}
