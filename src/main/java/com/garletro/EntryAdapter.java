/*
 * Base list adapter that inflates R.layout.directory_entry for new rows, reuses recycled views,
 * and hands each row's item to the subclass's bindView. The backing raw List can be swapped with
 * setItems.
 */
package com.garletro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrivia.R;

import java.util.List;

public abstract class EntryAdapter extends BaseAdapter {
    protected Context context;
    protected List items;
    protected int layoutId;

    /**
     * Called from getView only for non-null items.
     */
    protected abstract void bindView(View view, Object obj);

    public EntryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.layoutId = R.layout.directory_entry;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected LayoutInflater inflater;

    protected View createView(ViewGroup parent, int position) {
        return this.inflater.inflate(layoutId, parent, false);
    }

    public final List getItems() {
        return this.items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions past the end give null; a negative position goes straight to List.get.
        return i < getCount() ? this.items.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = createView(parent, position);
        }
        Object item = getItem(position);
        if (item != null) {
            bindView(v, item);
        }
        return v;
    }
}
