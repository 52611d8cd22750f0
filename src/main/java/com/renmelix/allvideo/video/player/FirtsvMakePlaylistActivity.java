/*
 * Returns a typed name to whichever screen started it for a result; it stores nothing itself.
 */
package com.renmelix.allvideo.video.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a playlist's name: OK answers RESULT_OK with the name in "EXTRA_ALBUM_TITLE", Cancel
 * closes.
 */
public class FirtsvMakePlaylistActivity extends Activity implements View.OnClickListener {
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstvactivity_make_playlist);
        name = (EditText) findViewById(R.id.name);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // The text is returned as typed, an empty string included.
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name.getText().toString()));
        }
        // Cancel, or any click other than OK, finishes with no result set, which the caller
        // receives as RESULT_CANCELED.
        finish();
    }
}
