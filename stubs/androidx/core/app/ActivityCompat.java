// Stand-in for androidx's ActivityCompat (androidx is not served here): the permission request,
// answered in the activity's onRequestPermissionsResult with the request code.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No fallback below API 23, unlike androidx.
        activity.requestPermissions(permissions, requestCode);
    }
}
