/*
 * Base for ListView adapters. getView reuses a recycled row or inflates layoutRes, then hands the
 * item at that position to the subclass's bindView. The items list is shared by getCount, getItem
 * and getItems, and setItems can swap it; nothing here tells the list that the data changed.
 */
package com.lansaro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrivia.R;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter
{
	protected Context context;
    protected LayoutInflater inflater;
    protected List items;
    protected int layoutRes;

    public BaseListAdapter(Context context_, List items_)
    {
        context = context_;
        items = items_;
        // Every row uses the directory_entry layout unless a subclass assigns another layoutRes
        // before rows are created.
        layoutRes = R.layout.directory_entry;
        inflater = (LayoutInflater)context_.getSystemService("layout_inflater");
    }
    public int getCount()
    {
        return items.size();
    }
    protected View createView(ViewGroup parent, int position)
    {
        return inflater.inflate(layoutRes, parent, false);
    }
    protected abstract void bindView(View view, Object obj);
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // A recycled view is passed to bindView as it is, so bindView must reset every field it
        // sets.
        if(view == null)
        	view = createView(viewgroup, position);
        Object obj = getItem(position);
        // getItem returns null past the end of the list; such a position keeps whatever the reused
        // view showed before.
        if(obj != null)
        {
            bindView(view, obj);
        }
        return view;
    }
    public Object getItem(int i)
    {
        // Only the upper bound is tested here, against the list size from getCount.
        if(i < getCount())
        {
            return items.get(i);
        } else
        {
            return null;
        }
    }
    public final List getItems()
    {
        return items;
    }
    public long getItemId(int i)
    {
        return i;
    }
    public final void setItems(List list)
    {
        items = list;
    }
}
