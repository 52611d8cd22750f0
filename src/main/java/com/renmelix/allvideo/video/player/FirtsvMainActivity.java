/*
 * Builds the main screen in onCreate: it adds a TrackListFragment with no folder, so every video
 * shows, wires the search box to a media-library query, and starts loader 1 for folder names. When
 * that loader finishes, onLoadFinished sorts the names, puts the label in front and gives the
 * array to the spinner. The spinner's listener reads the same folders array by position. Choosing
 * a folder or a search hit starts another screen, and the spinner then jumps back to its label.
 */
package com.renmelix.allvideo.video.player;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.a.FolderSpinnerAdapter;
import com.renmelix.allvideo.video.player.a.SearchVideoAdapter;
import com.renmelix.allvideo.video.player.app.SettingsActivity;
import com.renmelix.allvideo.video.player.d.VideoItem;
import com.renmelix.allvideo.video.player.fragments.TrackListFragment;
import com.renmelix.allvideo.video.player.g.FolderNameLoader;
import com.renmelix.allvideo.video.player.player_video.VideoViewActivity;
import com.renmelix.allvideo.video.player.service.SetupService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The video library: every video of the media library, a folder picker that opens
 * Firtsv_CategoryActivity, a title search that plays the chosen video, and the way into Settings.
 * The picker's first row is its label, so that it opens nothing by itself.
 */
public class FirtsvMainActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<HashSet<String>> {
    private Spinner folderSpinner;
    /**
     * Index 0 holds the label and 1 onward the sorted folder names. It stays null until
     * onLoadFinished, and the spinner has no adapter before then, so the listener never reads it
     * while null.
     */
    private String[] folders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstvactivity_main);
        startService(new Intent(this, SetupService.class));

        // A null path leaves the fragment's query unfiltered.
        getSupportFragmentManager().beginTransaction().add(R.id.main, TrackListFragment.newInstance(null)).commit();

        folderSpinner = (Spinner) findViewById(R.id.folders);
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the adapter and the reset below both select 0, which lands here and
                // opens nothing.
                if (position == 0) {
                    return;
                }
                Track track = new Track();
                track.title = folders[position];
                track.path = folders[position];
                startActivity(new Intent(FirtsvMainActivity.this, Firtsv_CategoryActivity.class)
                        .putExtra("EXTRA_TRACK", (Parcelable) track));
                // A Spinner reports only a changed selection, so going back to the label lets the
                // same folder be picked again.
                folderSpinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // forceLoad asks for the folder names right away rather than leaving the start to the
        // loader.
        getLoaderManager().initLoader(1, null, this).forceLoad();

        final SearchVideoAdapter searchAdapter = new SearchVideoAdapter(this,
                new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
        searchAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // The typed text is wrapped in % for a contains match and passed as a bound
                // argument, so quotes in it stay text; typing "ir" finds "Birthday". SQLite's LIKE
                // ignores case for ASCII letters.
                return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        TrackListFragment.COLUMNS, MediaStore.Video.Media.TITLE + " LIKE ?",
                        new String[]{"%" + constraint + "%"}, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            }
        });
        searchAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // This title is what the box shows once a hit is chosen.
                return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            }
        });
        AutoCompleteTextView search = (AutoCompleteTextView) findViewById(R.id.search);
        search.setAdapter(searchAdapter);
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is its cursor, already moved to the chosen row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                VideoItem videoItem = new VideoItem();
                videoItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                videoItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                videoItem.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // The player takes a list; a search hit makes a list of one, with resumePosition
                // left at 0.
                ArrayList<VideoItem> videos = new ArrayList<>();
                videos.add(videoItem);
                startActivity(new Intent(FirtsvMainActivity.this, VideoViewActivity.class)
                        .putExtra("EXTRA_VIDEOS", videos));
            }
        });

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirtsvMainActivity.this, SettingsActivity.class));
            }
        });
    }

    @Override
    public Loader<HashSet<String>> onCreateLoader(int id, Bundle bundle) {
        return FolderNameLoader.newFolderLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> names) {
        // Example: the names {"Holiday Trips", "Camera"} sort to ["Camera", "Holiday Trips"], so
        // folders becomes the label, "Camera", "Holiday Trips", and spinner position 2 opens
        // "Holiday Trips".
        String[] sorted = names.toArray(new String[0]);
        Arrays.sort(sorted);
        folders = new String[sorted.length + 1];
        folders[0] = getString(R.string.folders);
        System.arraycopy(sorted, 0, folders, 1, sorted.length);
        // A new adapter replaces the old one on every finished load.
        folderSpinner.setAdapter(new FolderSpinnerAdapter(this, folders, FolderSpinnerAdapter.ViewMode.SECOND));
    }

    @Override
    public void onLoaderReset(Loader<HashSet<String>> loader) {
    }
}
