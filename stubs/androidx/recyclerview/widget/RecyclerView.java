// Stand-in for androidx's RecyclerView (androidx is not served here): once attached to a window it
// makes and binds a view per item of its adapter, lays them out in the grid of its layout manager
// and tells its attach listeners z of each row it attaches. It does not recycle or scroll.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridLayout {
    /** Listeners told of each row attached. */
    public List<k> z;
    private a_2 adapter;
    private final List<w> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutFrozen(boolean frozen) {
    }

    public void setLayoutManager(GridLayoutManager layout) {
        if (layout.orientation == 0) {
            setOrientation(VERTICAL);
            setRowCount(layout.spanCount);
        } else {
            setOrientation(HORIZONTAL);
            setColumnCount(layout.spanCount);
        }
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        if (isAttachedToWindow()) {
            attachRows();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachRows();
    }

    private void attachRows() {
        if (adapter == null || !holders.isEmpty()) {
            return;
        }
        for (int position = 0; position < adapter.a(); position++) {
            w holder = adapter.a(this);
            holder.position = position;
            adapter.a(holder, position);
            holders.add(holder);
            addView(holder.itemView);
            if (z != null) {
                for (k listener : z) {
                    listener.a(holder.itemView);
                }
            }
        }
    }

    /** The holder of a row view. */
    public w a(View row) {
        for (w holder : holders) {
            if (holder.itemView == row) {
                return holder;
            }
        }
        return null;
    }

    /** Adapter: a() counts the items, a(parent) makes a holder, a(holder, position) binds it. */
    public abstract static class a_2 {
        public abstract int a();

        public abstract w a(ViewGroup parent);

        public abstract void a(w holder, int position);
    }

    /** View holder. */
    public static class w {
        final View itemView;
        int position;

        public w(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position of the row. */
        public final int e() {
            return position;
        }
    }

    /** Listener told when a row is attached. */
    public interface k {
        void a(View view);
    }
}
