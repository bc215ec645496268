/*
 * RecyclerView adapter base that inflates the same layoutId for every row. Subclasses build the
 * holder in createHolder and fill it in bindItem. A null list counts as empty, and
 * onBindViewHolder binds only when the index is in range and the item is not null, so such rows
 * keep their old content.
 */
package com.lansaro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerAdapterBase extends android.support.v7.widget.RecyclerView.Adapter
{
    private int layoutId;
    List items;

    public RecyclerAdapterBase(int id, List list)
    {
        layoutId = id;
        items = list;
    }
    public final int getItemCount()
    {
        return items != null ? items.size() : 0;
    }
    public abstract void bindItem(RecyclerHolderBase holder, Object obj);
    public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, int i)
    {
        Object obj = null;
        // The cast requires every holder to come from createHolder, which onCreateViewHolder
        // ensures.
        RecyclerHolderBase holder = (RecyclerHolderBase)viewHolder;
        if(items != null && i < items.size() && i >= 0)
            obj = items.get(i);
        if(obj != null && holder != null)
            bindItem(holder, obj);
    }
    public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType)
    {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(layoutId, viewgroup, false);
        return createHolder(view);
    }
    public abstract RecyclerHolderBase createHolder(View view);
}
