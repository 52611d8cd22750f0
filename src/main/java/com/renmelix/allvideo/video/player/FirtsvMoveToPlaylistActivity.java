/*
 * Adds a track, passed as a Parcelable extra, to a playlist chosen from a list loaded from the
 * playlist content URI. A CursorLoader with id 12345 supplies the cursor that onLoadFinished swaps
 * into the adapter. A row tap or the ok button calls addToPlaylist, which does the store work on a
 * worker thread and posts the outcome back to the UI thread. The new-playlist button starts
 * FirtsvMakePlaylistActivity for a result. A returned title becomes a playlist, and then the
 * loader is restarted so the list refreshes.
 */
package com.renmelix.allvideo.video.player;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.db.MyProvider;
import com.renmelix.allvideo.video.player.db.PlaylistStore;

public class FirtsvMoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    protected MovePlaylistAdapter playlistAdapter;
    private ListView listView;
    private ImageView newPlaylistButton;
    private Track track;
    /**
     * Binds the playlist_name column into each row's title view through the from and to arrays
     * passed in onCreate. The cursor is null until the loader delivers one.
     */
    protected final class MovePlaylistAdapter extends SimpleCursorAdapter {

        public MovePlaylistAdapter(Context context, String[] from, int[] to) {
            // Flag 0 means the adapter registers no content observer and never requeries by
            // itself, so fresh data arrives only through swapCursor.
            super(context, R.layout.firstvrow_add_to_playlist, null, from, to, 0);
            LayoutInflater.from(context).inflate(R.layout.firstvrow_add_to_playlist, null);
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
        }
    }

    /**
     * Created during construction on the main thread, so runnables posted to it run on the UI
     * thread, where toasts, loader calls and finish must happen.
     */
    private Handler handler = new Handler();

    /**
     * The store call runs off the main thread, and the outcome is posted through handler so toasts
     * and finish run on the UI thread. RESULT_OK is set only on success. On failure no result is
     * set, so the caller receives RESULT_CANCELED.
     */
    final void addToPlaylist(final String playlistName) {
        new Thread(new Runnable() {
            final public void run() {
                // Runs on the worker thread. The result is a final local so that the posted
                // runnable can read it.
                final boolean added = PlaylistStore.addTrackToPlaylist(FirtsvMoveToPlaylistActivity.this.getApplicationContext(), track, playlistName);
                handler.post(new Runnable() {
                    public final void run() {
                        if (added) {
                            Toast.makeText(FirtsvMoveToPlaylistActivity.this, track.title + " " + FirtsvMoveToPlaylistActivity.this.getResources().getString(R.string.added_in_favorite), Toast.LENGTH_SHORT).show();
                            FirtsvMoveToPlaylistActivity.this.setResult(RESULT_OK);
                        } else {
                            Toast.makeText(FirtsvMoveToPlaylistActivity.this, track.title + " " + FirtsvMoveToPlaylistActivity.this.getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3340 matches the request code used to launch FirtsvMakePlaylistActivity.
        if (resultCode == RESULT_OK && requestCode == 3340) {
            final String albumTitle = data.getStringExtra("EXTRA_ALBUM_TITLE");

            final Context activity = this;
            new Thread(new Runnable() {
                public final void run() {
                    // The store write runs off the main thread, and only its boolean result
                    // crosses back through handler.
                    final boolean added = PlaylistStore.createPlaylist(activity.getApplicationContext(), albumTitle);
                    handler.post(new Runnable() {
                        public final void run() {
                            if (added) {
                                // Restarting loader 12345 drops the old cursor and re-queries the
                                // playlist URI, so the new playlist appears without reopening the
                                // screen.
                                FirtsvMoveToPlaylistActivity.this.getLoaderManager().restartLoader(12345, null, FirtsvMoveToPlaylistActivity.this);
                            } else {
                                // On failure the list stays unchanged, and only a long toast
                                // reports it.
                                Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                return;
            case R.id.ok:
                // The ok button passes an empty playlist name to the store call.
                addToPlaylist("");
                return;
            default:

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Features must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.track = (Track) getIntent().getParcelableExtra("EXTRA_TRACK");
        if (this.track == null) {
            finish();
        }
        setContentView(R.layout.firstvactivity_move_to_playlist);
        this.listView = (ListView) findViewById(R.id.grid);
        this.newPlaylistButton = (ImageView) findViewById(R.id.newButton);
        this.newPlaylistButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Intent playlistIntent = new Intent();
                playlistIntent.setClass(FirtsvMoveToPlaylistActivity.this, FirtsvMakePlaylistActivity.class);
                FirtsvMoveToPlaylistActivity.this.startActivityForResult(playlistIntent, 3340);
            }
        });
        Button cancelButton = (Button) findViewById(R.id.cancel);
        Button addButton = (Button) findViewById(R.id.ok);
        cancelButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Only playlist_name is mapped, to R.id.title. The adapter has no cursor until loader
        // 12345 delivers one.
        this.playlistAdapter = new MovePlaylistAdapter(this, new String[]{"playlist_name"}, new int[]{R.id.title});
        this.listView.setAdapter(this.playlistAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // getItemAtPosition returns the cursor moved to that row.
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
                if (cursor != null) {
                    String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
                    FirtsvMoveToPlaylistActivity.this.addToPlaylist(playlistName);
                }
            }
        });
        // initLoader reuses an existing loader with this id across configuration changes or else
        // creates one through onCreateLoader. Its results arrive in onLoadFinished.
        getLoaderManager().initLoader(12345, null, this);
    }

    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A null projection, selection and sort order query every column and row of the playlist
        // URI, in the provider's default order.
        return new CursorLoader(this, MyProvider.PLAYLIST_URI, null, null, null, null);
    }

    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Skips the swap when either the adapter or the cursor is null, which leaves the current
        // list in place.
        if (!(this.playlistAdapter == null || cursor == null)) {
            this.playlistAdapter.swapCursor(cursor);
        }
    }

    public void onLoaderReset(Loader loader) {
        if (this.playlistAdapter != null) {
            // Releasing the cursor stops the adapter from reading it after the loader closes it.
            this.playlistAdapter.swapCursor(null);
        }
    }
}
