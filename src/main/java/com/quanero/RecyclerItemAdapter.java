/*
 * RecyclerView adapter that inflates one fixed layout for every row and lets a subclass wrap the
 * view in a RecyclerItemHolder. It then binds list items to those holders, and a null list counts
 * as empty.
 */
package com.quanero;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerItemAdapter extends RecyclerView.Adapter
{
    /**
     * Package-visible and read on every count and bind, so a changed list shows after the
     * RecyclerView is notified.
     */
    List items;
    private int layoutId;

    public RecyclerItemAdapter(int layoutId, List items)
    {
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract RecyclerItemHolder createHolder(View itemView);

    public abstract void bindHolder(RecyclerItemHolder holder, Object item);

    // item count
    public final int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    // creates a holder for a newly inflated item view
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the view itself.
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    // binds the item at the given position to the holder
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        RecyclerItemHolder h = (RecyclerItemHolder)holder;
        // A null list or an out-of-range position gives null, and null items are never bound, so
        // the holder keeps whatever it showed before.
        Object item = items != null && position < items.size() && position >= 0 ? items.get(position) : null;
        if (((item != null)) && (h != null))
            bindHolder(h, item);
    }

}
