/*
 * Routes taps and long presses on RecyclerView rows to plain callbacks, and the tap callback gets
 * the row's adapter position. from() keeps one instance per RecyclerView in a view tag. That
 * instance puts click listeners on each child view as it attaches to the window, but only for the
 * callbacks already set at that moment. Callers assign itemClickCallback or longClickCallback on
 * the instance that from() returns.
 */
package com.renmelix.allvideo.video.player.My_guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.allvideo.video.player.R;

public final class ItemClickSupport {

    final RecyclerView recyclerView;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View inview) {
            if (itemClickCallback != null) {
                // The listener is set on the row's root view, so getChildViewHolder can map the
                // clicked view back to its holder.
                RecyclerView.ViewHolder recyclerVH = recyclerView.getChildViewHolder(inview);
                // The position is passed on unchecked, so the callback can receive
                // RecyclerView.NO_POSITION (-1) while the row is between adapter updates.
                itemClickCallback.onItemClick(recyclerVH.getAdapterPosition());
            }
        }
    };
    OnItemClickListener itemClickCallback;
    View.OnLongClickListener longClickListener = new
            View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View inview) {
                    if (longClickCallback != null) {
                        RecyclerView.ViewHolder recyclerVH = recyclerView.
                                getChildViewHolder(inview);
                        OnItemLongClickListener callback = longClickCallback;
                        recyclerVH.getAdapterPosition();
                        // The callback's result becomes the long-click result: true consumes the
                        // press, false lets the normal click handling go on.
                        return callback.onItemLongClick();
                    }
                    return false;
                }
            };
    OnItemLongClickListener longClickCallback;


    private ItemClickSupport(RecyclerView recyclerV) {
        recyclerView = recyclerV;
        // Storing itself under the item_click_support tag lets later from() calls return this same
        // instance, so one attach listener is registered per RecyclerView.
        recyclerView.setTag(R.id.item_click_support, this);
        // register the child attach listener on the RecyclerView
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }


    /**
     * Only the first call for a given RecyclerView builds a new instance. Later calls find it in
     * the tag and share its callback fields.
     */
    public static ItemClickSupport from(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.
                getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Field initializers run before the constructor body, so attachListener is already set when
     * the constructor registers it. Listeners go only on rows attached after a callback is
     * assigned.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new
            RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View inview) {
                    if (itemClickCallback != null) {
                        inview.setOnClickListener(clickListener);
                    }
                    if (longClickCallback != null) {
                        inview.setOnLongClickListener(longClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View inview) {
                }
            };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick();
    }
}
