/*
 * RecyclerView adapter base: onCreateViewHolder inflates layoutId and lets the subclass wrap the
 * view through createViewHolder. onBindViewHolder looks up the item at the position and calls
 * bindViewHolder with it. A null list counts as zero items.
 */
package com.garletro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewHolderAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    public abstract ItemViewHolder createViewHolder(View view);

    private int layoutId;
    List items;

    public abstract void bindViewHolder(ItemViewHolder itemViewHolder, Object obj);

    public ViewHolderAdapter(int layoutId, List items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
    }

    @Override
    public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createViewHolder, which returns an
        // ItemViewHolder.
        ItemViewHolder onBindView = (ItemViewHolder) holder;
        // Positions outside the list and null entries give null, and bindViewHolder is then
        // skipped.
        Object item = (this.items == null || position >= this.items.size() || position < 0) ? null : this.items.get(position);
        if (item != null && onBindView != null) {
            bindViewHolder(onBindView, item);
        }
    }
}
