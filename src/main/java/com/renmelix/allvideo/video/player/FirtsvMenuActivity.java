/*
 * Shows the track's title and two buttons that each open a playlist screen for a result with the
 * same track. The menu stays open until one of those screens answers RESULT_OK.
 */
package com.renmelix.allvideo.video.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.Model.Track;
import com.renmelix.allvideo.video.player.h.SaveTrackRunnable;

/**
 * A library row's menu for the track in "EXTRA_TRACK": add it to a playlist or move it to another
 * one. Opening it puts the track in the recent list; a playlist screen that answers RESULT_OK
 * closes it.
 */
public class FirtsvMenuActivity extends Activity implements View.OnClickListener {
    private Track track;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: without it track is null and the title line below fails.
        track = (Track) getIntent().getParcelableExtra("EXTRA_TRACK");
        setContentView(R.layout.firstvactivity_menu);
        ((TextView) findViewById(R.id.title)).setText(track.title);
        findViewById(R.id.add_to_playlist).setOnClickListener(this);
        findViewById(R.id.move_to_playlist).setOnClickListener(this);
        // Runs on a new thread that is neither kept nor joined, so the screen shows without
        // waiting for the write.
        new Thread(new SaveTrackRunnable(getApplicationContext(), track)).start();
    }

    @Override
    public void onClick(View v) {
        // Any view other than add_to_playlist opens the move screen.
        Class<?> screen = v.getId() == R.id.add_to_playlist
                ? FirtsvMoveToPlaylistActivity.class : FirtsvMoveToOtherPlaylistActivity.class;
        startActivityForResult(new Intent(this, screen).putExtra("EXTRA_TRACK", (Parcelable) track), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, and a cancelled answer keeps the menu open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
