// Stand-in for androidx's AppCompatActivity (androidx is not served here): a plain platform
// Activity, which is all that the screens built on it call.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx, not a FragmentActivity, so getSupportFragmentManager is missing.
 */
public class AppCompatActivity extends Activity {
}
