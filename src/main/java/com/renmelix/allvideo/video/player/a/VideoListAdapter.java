/*
 * Binds MediaStore video rows from a cursor into list or grid rows that show title, duration, file
 * size, date and thumbnail, and handles two buttons on each row. bindView stores the row position
 * as each button's tag, and onClick reads it back. A menu tap opens a details activity for that
 * video. A play tap builds a queue from that position to the end of the cursor and starts the
 * player. Depending on the first guideList entry, a play tap may show an interstitial first; the
 * listeners installed in the constructor then start the player when the ad closes, recovering the
 * position from lastClickedView.
 */
package com.renmelix.allvideo.video.player.a;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.renmelix.allvideo.video.player.BaseActivity;
import com.renmelix.allvideo.video.player.FirtsvMenuActivity;
import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.ads.InterstitialRequest;
import com.renmelix.allvideo.video.player.d.VideoItem;
import com.renmelix.allvideo.video.player.h.FormatUtils;
import com.renmelix.allvideo.video.player.h.ThumbnailCache;
import com.renmelix.allvideo.video.player.player_video.VideoViewActivity;

import java.io.File;
import java.util.ArrayList;

public final class VideoListAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    /**
     * This is the list row by default, and the constructor replaces it with the grid row when
     * useGrid is true; newView inflates whichever is set.
     */
    private int itemLayout = R.layout.firstvrow_video_dba;
    /**
     * Read once when the adapter is created; a later change to BaseActivity.fontScale does not
     * switch an existing adapter to the grid layout.
     */
    private boolean useGrid = BaseActivity.fontScale != 0;
    protected LayoutInflater inflater;
    private FragmentActivity activity;
    /**
     * The shared cache from the application instance, which loads each row's cover image by file
     * path.
     */
    private ThumbnailCache thumbnailLoader;

    @Override
    public void onClick(View v) {
        // Stored on every click, menu taps included, so the ad-close handlers read the position
        // from whichever button was tapped last.
        lastClickedView = v;
        if (v.getId() == R.id.menuButton) {
            // The tag is the cursor position set in bindView, so it points at the right row only
            // while the adapter still holds the cursor that row was bound from.
            Integer position = (Integer) v.getTag();
            final Cursor cursor = getCursor();
            // Moves the adapter's own cursor to the tapped row, and it stays there after this
            // branch.
            cursor.moveToPosition(position);
            final String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            // MediaStore duration is in milliseconds and DATE_ADDED is in seconds; only the
            // duration is divided by 1000 below.
            final long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            final long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

            // Track's fields carry other data than their names: path holds the media id, artist
            // the bucket id, album the bucket name, displayName the formatted duration, mimeType
            // the file path, thumbnail the formatted date added, and dateAdded a fixed marker
            // string. Anything that reads EXTRA_TRACK has to read them this way.
            Track track = new Track();
            track.path = id;
            track.album = bucketDisplayName;
            track.artist = bucketId;
            // The milliseconds are turned into whole seconds first, so 125400 ms becomes 125 s
            // through integer division.
            track.displayName = FormatUtils.formatDuration(duration / 1000);
            track.mimeType = path;
            track.dateAdded = "studiovideo";
            track.thumbnail = FormatUtils.formatDate(dateAdded);
            track.title = title;

            // The cast requires Track to implement Parcelable, or this throws ClassCastException.
            activity.startActivity(new Intent(activity, FirtsvMenuActivity.class)
                    .putExtra("EXTRA_TRACK", (Parcelable) track)
                    .putExtra("EXTRA_IS_FAVORITE", false));
        }

        // This is a separate if, not an else; since a view has one id, at most one of the two
        // branches runs.
        if (v.getId() == R.id.playbu) {
            // With a null guideList, or an empty one, no ad is checked and the player opens at
            // once.
            if (MyApp.guideList != null) {
                if (MyApp.guideList.size() > 0) {
                    // Only the first guideList entry decides, and its checkAdPlayVideo must not be
                    // null.
                    // "admob" and "fb" may show an ad first; "off" and any other value open the
                    // player at once.
                    if (MyApp.guideList.get(0).checkAdPlayVideo.equals("admob")) {
                        // InterstitialRequest.interstitialAd is static and shared; after show(),
                        // the player is started by the onAdClosed listener installed in the
                        // constructor, not here.
                        if (InterstitialRequest.interstitialAd.isLoaded()) {
                            InterstitialRequest.interstitialAd.show();
                        } else {
                            // Builds the queue from the tapped position to the last cursor row, so
                            // the player gets the tapped video first and every video below it
                            // next. For example, tapping position 3 of 10 rows queues rows 3 to 9,
                            // seven items. If the cursor is null or the position is out of range,
                            // moveToPosition fails and an empty list is sent.
                            Integer position = (Integer) v.getTag();
                            final Cursor cursor = getCursor();
                            ArrayList<VideoItem> videos = new ArrayList<>();
                            if (cursor != null && cursor.moveToPosition(position)) {
                                do {
                                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                    // Duration is read here as an int, not the long used for the
                                    // menu; of the values read, only duration, title and path
                                    // reach VideoItem.
                                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                                    VideoItem videoItem = new VideoItem();

                                    // update path items
                                    videoItem.duration = duration;
                                    videoItem.title = title;
                                    videoItem.path = path;
                                    videos.add(videoItem);
                                } while (cursor.moveToNext());
                            }

                            // putExtra with an ArrayList resolves to the Serializable overload, so
                            // VideoItem must be serializable for the intent to be sent.
                            activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                    .putExtra("EXTRA_VIDEOS", videos));

                        }
                    } else if (MyApp.guideList.get(0).checkAdPlayVideo.equals("fb")) {
                        // The instance field interstitialAd is null when guideList was null or
                        // empty while this adapter was being built; the null check then sends the
                        // tap straight to the player.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            // After show(), the player is started from onInterstitialDismissed
                            // using lastClickedView, not from this branch.
                            interstitialAd.show();
                        } else {
                            // This is the same tapped-to-end queue as the AdMob fallback, used
                            // when the fb ad is missing or not yet loaded.
                            Integer position = (Integer) v.getTag();
                            final Cursor cursor = getCursor();
                            ArrayList<VideoItem> videos = new ArrayList<>();
                            if (cursor != null && cursor.moveToPosition(position)) {
                                do {
                                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                                    VideoItem videoItem = new VideoItem();

                                    // update path items
                                    videoItem.duration = duration;
                                    videoItem.title = title;
                                    videoItem.path = path;
                                    videos.add(videoItem);
                                } while (cursor.moveToNext());
                            }

                            activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                    .putExtra("EXTRA_VIDEOS", videos));
                        }
                    } else if (MyApp.guideList.get(0).checkAdPlayVideo.equals("off")) {
                        // Starting at the tapped position and stepping with moveToNext keeps rows
                        // in cursor order, so tapping the last row gives a one-item queue.
                        Integer position = (Integer) v.getTag();
                        final Cursor cursor = getCursor();
                        ArrayList<VideoItem> videos = new ArrayList<>();
                        if (cursor != null && cursor.moveToPosition(position)) {
                            // The loop leaves the adapter's cursor past its last row;
                            // CursorAdapter moves it to each position before binding, so list
                            // drawing still finds the right row.
                            do {
                                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                                VideoItem videoItem = new VideoItem();

                                // update path items
                                videoItem.duration = duration;
                                videoItem.title = title;
                                videoItem.path = path;
                                videos.add(videoItem);
                            } while (cursor.moveToNext());
                        }

                        activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));

                    } else {
                        // Any other checkAdPlayVideo behaves like "off".
                        Integer position = (Integer) v.getTag();
                        // Before a cursor is supplied getCursor() returns null; the check then
                        // yields an empty queue, and the player is still started with it.
                        final Cursor cursor = getCursor();
                        ArrayList<VideoItem> videos = new ArrayList<>();
                        if (cursor != null && cursor.moveToPosition(position)) {
                            do {
                                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                                VideoItem videoItem = new VideoItem();

                                // update path items
                                videoItem.duration = duration;
                                videoItem.title = title;
                                videoItem.path = path;
                                videos.add(videoItem);
                            } while (cursor.moveToNext());
                        }

                        activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));
                    }
                }else{
                    // guideList exists but has no entries, so get(0) is never reached and the
                    // video plays without any ad check.
                    Integer position = (Integer) v.getTag();
                    final Cursor cursor = getCursor();
                    ArrayList<VideoItem> videos = new ArrayList<>();
                    if (cursor != null && cursor.moveToPosition(position)) {
                        do {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                            String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                            VideoItem videoItem = new VideoItem();

                            // update path items
                            videoItem.duration = duration;
                            videoItem.title = title;
                            videoItem.path = path;
                            videos.add(videoItem);
                        } while (cursor.moveToNext());
                    }

                    activity.startActivity(new Intent(activity, VideoViewActivity.class)
                            .putExtra("EXTRA_VIDEOS", videos));
                }
            }else{
                // guideList is null, so the player opens directly; this also covers an adapter
                // whose ad listeners were never installed.
                Integer position = (Integer) v.getTag();
                final Cursor cursor = getCursor();
                ArrayList<VideoItem> videos = new ArrayList<>();
                if (cursor != null && cursor.moveToPosition(position)) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                        VideoItem videoItem = new VideoItem();

                        // update path items
                        videoItem.duration = duration;
                        videoItem.title = title;
                        videoItem.path = path;
                        videos.add(videoItem);
                    } while (cursor.moveToNext());
                }

                activity.startActivity(new Intent(activity, VideoViewActivity.class)
                        .putExtra("EXTRA_VIDEOS", videos));
            }
        }
    }

    public VideoListAdapter(final FragmentActivity activity, String[] from, int[] to) {
        // The base class gets the list layout and a null cursor. Rows appear only after a cursor
        // is supplied, and newView ignores the layout given here in favour of itemLayout.
        super(activity, R.layout.firstvrow_video_dba, null, from, to, 0);

        // Field initializers run after super(...) returns, so useGrid already holds its value at
        // this point.
        if (useGrid)
            itemLayout = R.layout.newxxrow_video_grid;

        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        thumbnailLoader = MyApp.getInstance().helper;


        // Ads are set up only if guideList is non-empty when the adapter is built; otherwise
        // interstitialAd stays null and the shared AdMob listener is left as it was.
        if (MyApp.guideList != null && MyApp.guideList.size() > 0) {

            // The new instance is not kept; the static InterstitialRequest.interstitialAd used
            // below must be non-null by the time the listener is set on it.
            new InterstitialRequest(activity);
            // Uses the first entry's fbInter4.
            interstitialAd = new InterstitialAd(VideoListAdapter.this.activity, MyApp.guideList.get(0).fbInter4);
            // Any exception from setting the listener or starting the load is caught and ignored,
            // and setup goes on to the AdMob listener.
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal is where an fb-path play tap continues: lastClickedView, set
                        // by onClick just before show(), supplies the row position, and the same
                        // tapped-to-end queue is built.
                        Integer position = (Integer) lastClickedView.getTag();
                        final Cursor cursor = getCursor();
                        ArrayList<VideoItem> videos = new ArrayList<>();
                        if (cursor != null && cursor.moveToPosition(position)) {
                            do {
                                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                                VideoItem videoItem = new VideoItem();

                                // update path items
                                videoItem.duration = duration;
                                videoItem.title = title;
                                videoItem.path = path;
                                videos.add(videoItem);
                            } while (cursor.moveToNext());
                        }

                        activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                });
                interstitialAd.loadAd();
            } catch (Exception e) {

            }
            // Because this ad object is static, building another adapter replaces this listener,
            // and closing the ad then opens the player from that adapter's cursor and
            // lastClickedView.
            InterstitialRequest.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // lastClickedView must be non-null here; it is set only in onClick, which runs
                    // before the show() that leads to this close.
                    Integer position = (Integer) lastClickedView.getTag();
                    final Cursor cursor = getCursor();
                    ArrayList<VideoItem> videos = new ArrayList<>();
                    if (cursor != null && cursor.moveToPosition(position)) {
                        do {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                            String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                            VideoItem videoItem = new VideoItem();

                            // update path items
                            videoItem.duration = duration;
                            videoItem.title = title;
                            videoItem.path = path;
                            videos.add(videoItem);
                        } while (cursor.moveToNext());
                    }

                    activity.startActivity(new Intent(activity, VideoViewActivity.class)
                            .putExtra("EXTRA_VIDEOS", videos));

                    // Starts the next load after each close, so a later tap can find the shared ad
                    // loaded and show it again.
                    InterstitialRequest.loadAd();
                }

                @Override
                public void onAdLoaded() {
                }
            });
        }
    }

    /**
     * Package-private and null until the first button click; both ad-close listeners read it.
     */
    View lastClickedView;

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The base class fills the from/to mappings first; the code below then sets title,
        // duration, size, date, button tags and thumbnail itself.
        super.bindView(view, context, cursor);

        // Every view except titlePublishedAt must exist in both the list and the grid row layouts;
        // titlePublishedAt may be absent and is checked for null below.
        ImageView songMenu = (ImageView) view.findViewById(R.id.menuButton);
        ImageButton play = (ImageButton) view.findViewById(R.id.playbu);
        final TextView titleTV = (TextView) view.findViewById(R.id.title);
        TextView publishedAtTV = (TextView) view.findViewById(R.id.titlePublishedAt);
        final TextView durationTV = (TextView) view.findViewById(R.id.time);
        final TextView sizeTV = (TextView) view.findViewById(R.id.size);
        final ImageView thumbIV = (ImageView) view.findViewById(R.id.thumbnail);


        // load thumbnail
        final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

        // Boxed here, and unboxed again by the division below.
        final Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        final long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));




        titleTV.setText(title);

        // The button tag carries the cursor position, so onClick can find this row's data after
        // views are reused.
        songMenu.setTag(cursor.getPosition());
        // Both buttons use this adapter as their listener, and onClick tells them apart by view
        // id.
        songMenu.setOnClickListener(this);

        play.setTag(cursor.getPosition());
        play.setOnClickListener(this);

        // File.length() returns 0 when the path does not exist, so a missing file shows the
        // formatted size of 0 rather than failing.
        File file = new File(path);

        // Milliseconds become seconds by integer division; for example, 59999 ms becomes 59 s
        // before formatting.
        final String dTime = FormatUtils.formatDuration(duration / 1000);
        durationTV.setText("" + dTime);

        String fileSize = FormatUtils.formatFileSize(file.length());
        sizeTV.setText("" + fileSize);

        if (publishedAtTV != null) {
            // DATE_ADDED is passed to formatDate unchanged, in the seconds that MediaStore stores.
            final String pTime = FormatUtils.formatDate(dateAdded);
            publishedAtTV.setText("" + pTime);
        }

        thumbnailLoader.displayCover(path, thumbIV);

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates the list or grid layout chosen in the constructor, with no parent, so the
        // root's layout params from the XML are not applied.
        final View view = inflater.inflate(itemLayout, null);
        return view;
    }

    /**
     * Non-null only if guideList was non-empty when the adapter was built; the fb branch of
     * onClick checks this before use.
     */
    private InterstitialAd interstitialAd;

}
