/*
 * Base BaseAdapter for ListViews backed by a plain List. getView inflates the directory_entry
 * layout for new rows and reuses recycled rows, and subclasses fill each row in bindView.
 */
package com.quanero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrivia.R;

import java.util.List;

public abstract class ListItemAdapter extends BaseAdapter
{
	protected Context context;
	protected List items;
	protected int layoutId;

	protected LayoutInflater inflater;

	public ListItemAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		this.layoutId = R.layout.directory_entry;
		// The inflater is taken from the context, so context must be non-null here.
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}

	protected View newView(ViewGroup parent, int position)
	{
		return this.inflater.inflate(layoutId, parent, false);
	}

	protected abstract void bindView(View view, Object item);

	public final List getItems()
	{
		return this.items;
	}

	/**
	 * Replacing the list does not itself call notifyDataSetChanged.
	 */
	public final void setItems(List items)
	{
		this.items = items;
	}

	// Adapter

	public int getCount()
	{
		return this.items.size();
	}

	public Object getItem(int position)
        {
                // A position at or past the list size gives null, which getView uses to skip
                // binding.
                return position < getCount() ? this.items.get(position) : null;
	}

	public long getItemId(int position)
        {
		// The id is just the position, so an item's id changes when items shift.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = newView(parent, position);

		Object item = getItem(position);
		if ((item != null))
			bindView(convertView, item);

		return convertView;
	}

}
