/*
 * RecyclerView adapter over a raw List that inflates one layout for every holder and leaves holder
 * creation and binding to subclasses. A null list counts as empty. Positions outside the list and
 * null items are never passed to bindHolder.
 */
package com.valtevan;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerListAdapter extends Adapter {

    List items;
    private int layoutRes;

    public abstract ItemHolder createHolder(View itemView);

    public abstract void bindHolder(ItemHolder holder, Object item);

    public RecyclerListAdapter(int layoutRes, List items) {
        this.layoutRes = layoutRes;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches holder views
        // itself.
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // createHolder must return ItemHolder instances; any other holder type fails this cast
        // with ClassCastException.
        ItemHolder itemHolder = (ItemHolder) holder;
        Object item = null;
        if (!(this.items == null || position >= this.items.size() || position < 0)) {
            item = this.items.get(position);
        }
        if (item != null && itemHolder != null) {
            bindHolder(itemHolder, item);
        }
    }
}
