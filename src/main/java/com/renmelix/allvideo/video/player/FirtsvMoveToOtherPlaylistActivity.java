/*
 * Moves a track, received as a Parcelable extra, into a playlist that the user picks from a list
 * loaded from the playlist content URI. A CursorLoader with id 12345 feeds the adapter. A row tap
 * calls moveToPlaylist, which runs the store call on a worker thread and posts the outcome back
 * through handler to toast, set the result and finish. The new-playlist button opens
 * FirtsvMakePlaylistActivity for a result, and a returned title is created as a playlist before
 * the loader restarts.
 */
package com.renmelix.allvideo.video.player;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.db.MyProvider;
import com.renmelix.allvideo.video.player.db.PlaylistStore;

public class FirtsvMoveToOtherPlaylistActivity extends Activity implements
		LoaderManager.LoaderCallbacks, View.OnClickListener {
	private String album;
	private ImageView newPlaylistButton;
	private Track track;
	protected MoveOtherPlaylistAdapter playlistAdapter;

	/**
	 * Binds each row's playlist_name column into the row's title view, using the from and to
	 * arrays that onCreate passes in.
	 */
	protected final class MoveOtherPlaylistAdapter extends SimpleCursorAdapter {

		public MoveOtherPlaylistAdapter(Context context, String[] from, int[] to) {
			// The cursor starts as null and arrives later through swapCursor in onLoadFinished.
			// Flag 0 registers no content observer, so refreshes come only from the loader.
			super(context, R.layout.firstvrow_add_to_playlist, null, from, to, 0);
			LayoutInflater mInflater = LayoutInflater.from(context);
			mInflater.inflate(R.layout.firstvrow_add_to_playlist, null);
		}

		@Override
		public final void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			view.findViewById(R.id.title);
		}
	}

	private LinearLayout promptLayout;
	private Handler handler = new Handler();

	/**
	 * track is set in onCreate before any row can be tapped. The result is RESULT_OK when the
	 * store reports success and RESULT_CANCELED otherwise, and the activity finishes in both
	 * cases.
	 */
	final void moveToPlaylist(final String playlistName) {
		new Thread(new Runnable() {
			@Override
			public final void run() {
				final boolean added = PlaylistStore.moveTrackToPlaylist(
						getApplicationContext(), track, playlistName);

				// handler is created on the main thread along with the activity, so posting to it
				// moves the toast, setResult and finish back onto the UI thread.
				handler.post(new Runnable() {
					@Override
					public final void run() {
						if (added) {
							Toast.makeText(
									FirtsvMoveToOtherPlaylistActivity.this,
									track.title
											+ " "
											+ getResources()
													.getString(
															R.string.moved_to_playlist)
											+ " " + playlistName,
									Toast.LENGTH_SHORT).show();
						}

						setResult(added ? RESULT_OK : RESULT_CANCELED);
						finish();
					}
				});
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// 3340 is the request code the new-playlist button passes to startActivityForResult,
			// so only that activity's result is handled.
			if (requestCode == 3340) {
				final String albumTitle = data
						.getStringExtra("EXTRA_ALBUM_TITLE");

				final Activity activity = this;
				new Thread(new Runnable() {
					public final void run() {
						final boolean added = PlaylistStore.createPlaylist(
								activity.getApplicationContext(), albumTitle);

						handler.post(new Runnable() {
							public final void run() {
								if (added) {
									// Restarting the loader with the same id re-queries the
									// playlist URI, so the new playlist appears in the list.
									getLoaderManager().restartLoader(
											12345, null,
											FirtsvMoveToOtherPlaylistActivity.this);
								} else {
									Toast.makeText(activity,
											R.string.playlist_created_fail,
											Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				}).start();
			}
		}

	}

	private ListView listView;

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			moveToPlaylist("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		track = (Track) getIntent().getParcelableExtra("EXTRA_TRACK");

		// Without a track there is nothing to move, so the activity closes before inflating any
		// views.
		if (track == null) {
			finish();
			return;
		}

		album = track.dateAdded;

		setContentView(R.layout.firstvactivity_move_to_other_playlist);

		listView = (ListView) findViewById(R.id.grid);

		promptLayout = (LinearLayout) findViewById(R.id.promptSec);

		Button cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);

		newPlaylistButton = (ImageView) findViewById(R.id.newButton);
		newPlaylistButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				Intent playlistIntent = new Intent();
				playlistIntent.setClass(FirtsvMoveToOtherPlaylistActivity.this,
						FirtsvMakePlaylistActivity.class);
				startActivityForResult(playlistIntent,
						3340);
			}
		});

		String[] columnsS2 = new String[] { "playlist_name" };
		int[] viewIdsS2 = new int[] { R.id.title };
		playlistAdapter = new MoveOtherPlaylistAdapter(this, columnsS2,
				viewIdsS2);
		listView.setAdapter(playlistAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public final void onItemClick(AdapterView<?> adapterView,
					View view, int position, long id) {
				Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
				if (cursor != null) {
					// getItemAtPosition returns the adapter's cursor already moved to the tapped
					// row.
					String playlistName = cursor.getString(cursor
							.getColumnIndex("playlist_name"));

					moveToPlaylist(playlistName);
				}
			}

		});

		getLoaderManager().initLoader(12345, null, this);

	}

	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		Uri uri = MyProvider.PLAYLIST_URI;
		return new CursorLoader(this, uri, null, null, null, null);
	}

	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// A null cursor is ignored, and the list keeps what it showed before.
		if (playlistAdapter != null && cursor != null) {
			playlistAdapter.swapCursor(cursor);
		}
	}

	public void onLoaderReset(Loader loader) {
		// Releasing the cursor stops the adapter from reading it after the loader closes it.
		if (playlistAdapter != null) {
			playlistAdapter.swapCursor(null);
		}
	}
}
