// Stand-in for androidx's MultiDex (androidx is not served here): the platform loads every dex
// file itself on API 21 and later, so installing has nothing to do.
package androidx.f;

import android.content.Context;

public final class a_2 {
    public static void a(Context context) {
    }
}
