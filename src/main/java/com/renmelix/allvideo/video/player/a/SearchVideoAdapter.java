/*
 * Shows video search results from a MediaStore cursor as rows with a title and a thumbnail. The
 * cursor is null at construction, so rows appear only once one is supplied. For each list row the
 * base class first fills the from/to mappings; bindVideoRow then sets the title and hands the file
 * path to the shared ThumbnailCache. Drop-down rows go through the same helper.
 */
package com.renmelix.allvideo.video.player.a;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.app.MyApp;
import com.renmelix.allvideo.video.player.h.ThumbnailCache;

//search qouery
public final class SearchVideoAdapter extends SimpleCursorAdapter {
    private static int itemLayout =  R.layout.firstvhdrow_search_video;
    protected Context context;
    protected LayoutInflater inflater;
    private final ThumbnailCache thumbnailLoader;

    public SearchVideoAdapter(Context context, String[] from, int[] to) {
        super(context, itemLayout, null, from, to, 0);
        this.context  = context;
        inflater = LayoutInflater.from(context);
        thumbnailLoader = MyApp.getInstance().helper;
    }

    /**
     * Expects the cursor to sit on a row that has TITLE and DATA columns, and returns the same row
     * it was given.
     */
    private View bindVideoRow(View row, Cursor cursor) {

        // find the views
        final TextView tv      = (TextView)row.findViewById(R.id.title);
        final ImageView thumbIV = (ImageView)row.findViewById(R.id.thumbnail);

        // load thumbnail
        final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        tv.setText(title);
        // Clears whatever image the row held from an earlier binding before displayCover is asked
        // for this path.
        thumbIV.setImageBitmap(null);
        thumbnailLoader.displayCover(path, thumbIV);

        return row;
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);
        bindVideoRow(row, cursor);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final View row = inflater.inflate(itemLayout, parent, false);
        // On a cursor adapter, getItem returns the cursor moved to that position, and bindVideoRow
        // then reads from it.
        final Cursor cursor = (Cursor)getItem(position);
        bindVideoRow(row, cursor);
        return row;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = inflater.inflate(itemLayout, null);
        return view;
    }
}
