// Stand-in for androidx's MultiDex (androidx is not served here): the platform loads every dex
// file itself on API 21 and later, so installing has nothing to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    /**
     * Empty below API 21 too, unlike androidx.
     */
    public static void install(Context context) {
    }
}
