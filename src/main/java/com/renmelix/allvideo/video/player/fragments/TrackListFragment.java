/*
 * newInstance stores the folder name in the arguments. onCreateView builds a GridView with its
 * adapter and starts loader 0, whose CursorLoader reads the arguments back to query the media
 * library. Each finished load swaps the new cursor into the adapter.
 */
package com.renmelix.allvideo.video.player.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renmelix.allvideo.video.player.BaseActivity;
import com.renmelix.allvideo.video.player.R;
import com.renmelix.allvideo.video.player.a.VideoListAdapter;

/**
 * The videos of one folder, or of every folder when the path is null, shown by VideoListAdapter:
 * one column for the list layout and two for the grid.
 */
public final class TrackListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /** The media-library columns that VideoListAdapter reads. */
    public static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

    private VideoListAdapter adapter;

    public static TrackListFragment newInstance(String path) {
        TrackListFragment fragment = new TrackListFragment();
        Bundle arguments = new Bundle();
        // A null path is stored as null and read back as null, which means every folder.
        arguments.putString("path", path);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        // fontScale 0 gives one column; any other value gives two.
        grid.setNumColumns(BaseActivity.fontScale == 0 ? 1 : 2);
        adapter = new VideoListAdapter((FragmentActivity) getActivity(), new String[]{MediaStore.Video.Media.TITLE},
                new int[]{R.id.title});
        grid.setAdapter(adapter);
        // initLoader reuses loader 0 if one already exists, so a rebuilt view gets the existing
        // cursor.
        getLoaderManager().initLoader(0, null, this);
        return grid;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String path = getArguments().getString("path");
        // The folder is matched on BUCKET_DISPLAY_NAME as a bound argument. A null path passes no
        // selection at all, so nothing is filtered.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                path == null ? null : MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?",
                path == null ? null : new String[]{path}, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor does not close the old cursor; the loader owns its cursors and closes them.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor before the loader closes it.
        adapter.swapCursor(null);
    }
}
