// Stand-in for androidx's GridLayoutManager (androidx is not served here): the span count and the
// orientation that the RecyclerView stand-in lays its rows out by.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager {
    final int spanCount;
    /** 0 horizontal, 1 vertical. */
    int orientation = 1;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    /** Sets the orientation: 0 horizontal, 1 vertical. */
    public void a(int orientation) {
        this.orientation = orientation;
    }
}
