// Stand-in for androidx's ActivityCompat (androidx is not served here): the permission request,
// answered in the activity's onRequestPermissionsResult with request code 1.
package androidx.core.app;

import android.app.Activity;

public final class a_2 {
    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
