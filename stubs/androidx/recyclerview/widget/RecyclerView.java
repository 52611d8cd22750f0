// Stand-in for androidx's RecyclerView (androidx is not served here): once attached to a window it
// makes and binds a view per item of its adapter, lays them out in the grid of its layout manager
// and tells its child attach listeners of each row it attaches. It does not recycle or scroll.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridLayout {
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and setLayoutFrozen do nothing here, unlike androidx.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutFrozen(boolean frozen) {
    }

    public void setLayoutManager(GridLayoutManager layout) {
        if (layout.orientation == HORIZONTAL) {
            setOrientation(VERTICAL);
            setRowCount(layout.spanCount);
        } else {
            setOrientation(HORIZONTAL);
            setColumnCount(layout.spanCount);
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (isAttachedToWindow()) {
            attachRows();
        }
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachRows();
    }

    private void attachRows() {
        // Once rows exist, a later adapter is never shown, whereas androidx swaps the items.
        if (adapter == null || !holders.isEmpty()) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // View type is always 0, where androidx passes getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
            // Only attaches are reported; detach is never called.
            for (OnChildAttachStateChangeListener listener : attachListeners) {
                listener.onChildViewAttachedToWindow(holder.itemView);
            }
        }
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public static class ViewHolder {
        public final View itemView;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
