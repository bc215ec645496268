/*
 * Base ListView adapter over a raw List. getView reuses the recycled row or inflates a new one
 * through createItemView, then calls the subclass hook bindItemView when getItem finds an item.
 * setItems only replaces the reference, and getCount reads the list directly, so items must be
 * non-null whenever the list asks for rows.
 */
package com.valtevan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrivia.R;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected List items;
    protected int layoutRes;
    protected LayoutInflater inflater;

    protected abstract void bindItemView(View itemView, Object item);

    public BaseListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // Every row uses the directory_entry layout unless a subclass overrides createItemView or
        // reassigns layoutRes.
        this.layoutRes = R.layout.directory_entry;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final List getItems() {
        return this.items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // A position at or past the end yields null, and getView then returns the row unbound.
        return position < getCount() ? this.items.get(position) : null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent, position);
        }
        Object item = getItem(position);
        if (item != null) {
            bindItemView(convertView, item);
        }
        return convertView;
    }

    protected View createItemView(ViewGroup parent, int position) {
        return this.inflater.inflate(this.layoutRes, parent, false);
    }
}
