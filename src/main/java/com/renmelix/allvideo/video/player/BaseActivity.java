/*
 * Applies app-wide display settings, held in static volatile flags, in a base onCreate that
 * subclasses inherit: portrait lock, keep-screen-on, resizing for the soft keyboard, and hiding
 * any framework action bar. The flags are read only once, when each activity is created.
 */
package com.renmelix.allvideo.video.player;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
	public static volatile boolean firstLaunch;

	/**
	 * lock screen orientation to portrait
	 */
	public static volatile boolean portraitOnly;

	/**
	 * keep the screen on
	 */
	public static volatile boolean keepScreenOn;

	public static volatile boolean adsDisabled;

	public static volatile int themeIndex;

	public static volatile int fontScale;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (portraitOnly) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}


		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			if (keepScreenOn) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}



		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no framework action bar, so the check
		// avoids a NullPointerException.
		if(actionBar!=null) {
			actionBar.hide();
		}
	}

}
