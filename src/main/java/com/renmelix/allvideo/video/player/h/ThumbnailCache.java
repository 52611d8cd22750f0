/*
 * Shows saved video cover images from the app-private "covers" directory in image views through
 * Glide. Cover files are named from the hash code of the video path, the same name SetupService
 * uses when it writes them. The shared map lets other code mark names that should not be loaded.
 */
package com.renmelix.allvideo.video.player.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmelix.allvideo.video.player.R;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class ThumbnailCache {
    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public ConcurrentHashMap<String, Object> cache;
    private File coverDir;
    private Context context;
    private Bitmap placeholderBitmap;

    public ThumbnailCache(Context context) {
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inDither = false;
        this.cache = new ConcurrentHashMap<>();
        this.context = context;
        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_drop_shadow_image, decodeOptions);
        this.coverDir = context.getDir("covers", Context.MODE_PRIVATE);
    }

    public static String coverFileName(String path) {
        // Two paths with the same hash code map to the same file name.
        return "video_" + path.hashCode() + ".png";
    }

    private File coverFile(String name) {
        return new File(this.coverDir, name);
    }

    private void loadCover(String name, ImageView imageView) {
        // Any name already in the map is skipped, and a missing or unreadable file leaves the
        // image view untouched.
        if (this.cache.containsKey(name)) {
            return;
        }
        File coverFile = coverFile(name);
        if (coverFile.exists() && coverFile.canRead()) {
            Glide.with(this.context).load("file:///" + coverFile.getAbsolutePath()).into(imageView);
        }
    }

    public final void displayCover(String path, ImageView imageView) {
        loadCover(coverFileName(path), imageView);
    }
}
