// Stand-in for androidx's FragmentActivity (androidx is not served here): hosts fragments through
// the platform FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {
    public final FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
