// Stand-in for androidx's GridLayoutManager (androidx is not served here): the span count and the
// orientation that the RecyclerView stand-in lays its rows out by.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager {
    final int spanCount;
    int orientation = RecyclerView.VERTICAL;

    public GridLayoutManager(Context context, int spanCount) {
        // Spans below 1 are kept, whereas androidx throws.
        this.spanCount = spanCount;
    }

    /** RecyclerView.HORIZONTAL or RecyclerView.VERTICAL. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
