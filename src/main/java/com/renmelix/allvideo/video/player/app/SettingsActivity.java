/*
 * The activity styles its action bar and then shows a SettingsFragment, which attaches listeners
 * to preferences loaded from R.xml.settings. The two classes communicate through the static
 * restartRequired flag, which the layout listener sets and onDestroy reads after finish, whether
 * that is reached through the up arrow or back. The share and rate entries each start an intent
 * carrying a store details address for this package.
 */
package com.renmelix.allvideo.video.player.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.BaseActivity;
import com.renmelix.allvideo.video.player.R;

/**
 * Settings screen. Changing "layout" updates BaseActivity.fontScale and marks the app for relaunch
 * when this activity is closed.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * The flag is static. Once set, the next time this activity is closed (not just recreated) it
     * relaunches the app and clears the flag.
     */
    private static boolean restartRequired = false;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is configured before super.onCreate; any exception in this block, such as
        // a null title view when the framework id is not found, is swallowed so the screen still
        // opens with default styling.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                TextView titleTV = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
                actionBar.setBackgroundDrawable(new ColorDrawable(0xfff2f2f2));
                titleTV.setTextColor(Color.BLACK);
            } catch (Exception ignored) { }
        }
        super.onCreate(savedInstanceState);

        // replace removes whatever fragment already occupies android.R.id.content, such as one
        // restored after recreation, so only one SettingsFragment is shown.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (restartRequired && isFinishing()) {
            restartRequired = false;
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            // With CLEAR_TOP, if the launch activity is already in the task, the activities above
            // it are closed and, in standard launch mode, it is recreated.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
        }
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id is the up arrow enabled in onCreate; finishing here takes the same
            // onDestroy path as back, including the relaunch.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static final class SettingsFragment extends PreferenceFragment {
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);


            // Entries and stored values share indexes: a stored value of "2" selects
            // layoutEntries[2] as the summary, so every value of this preference must be a valid
            // index into R.array.entries_layout.
            final String[] layoutEntries = getResources().getStringArray(R.array.entries_layout);
            final ListPreference layoutPref = (ListPreference) findPreference("layout");
            layoutPref.setSummary(layoutEntries[Integer.valueOf(layoutPref.getValue())]);
            layoutPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue arrives as the selected value string and is parsed to the same
                    // index form used for the summary and fontScale.
                    final Integer value = Integer.valueOf(newValue.toString());
                    restartRequired = true;
                    BaseActivity.fontScale = value;
                    layoutPref.setSummary(layoutEntries[value]);
                    // Returning true lets the ListPreference save the new value to
                    // SharedPreferences, where MyApp reads it on the next start.
                    return true;
                }
            });

            final Spannable summary = new SpannableString(getString(R.string.settings_video_viewer_summary));
            summary.setSpan(new ForegroundColorSpan(Color.WHITE), 0, summary.length(), 0);

            findPreference("share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    String shareSub = getString(R.string.settings_share_app_summary);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.settings_share_app)));
                    // Returning false reports the click as not consumed, so the preference's
                    // default click handling still runs after the chooser starts.
                    return false;
                }
            });

            findPreference("rate_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url =  "https://market.android.com/details?id=" + getActivity().getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return false;
                }
            });

        }
    }
}
