/*
 * Base ListView adapter over a raw List. getView inflates the directory_entry layout only when no
 * recycled row is offered, then hands the row and its item to the subclass's bindView. Item ids
 * are simply the positions.
 */
package com.garnetix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrivia.R;

import java.util.List;

public abstract class ItemAdapter extends BaseAdapter
{
	protected Context context;
	protected int layoutId;
	protected List items;
	protected LayoutInflater inflater;

	public ItemAdapter(Context context, List chars) {
		setItems(chars);
		this.context = context;
		this.layoutId = R.layout.directory_entry;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected View createView(ViewGroup parent, int pos) {
		return inflater.inflate(layoutId, parent, false);
	}

	public final List getItems() {
		return items;
	}

	protected abstract void bindView(View view, final Object item);

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must be non-null whenever the list queries the count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the list size yields null, and getView then skips bindView, so a
		// recycled row keeps whatever it showed before.
		return position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 最初の 1 回はこちら
		if(convertView == null){
			convertView = createView(parent, position);
		}
		// 項目取得
		Object item = getItem(position);
		if (item != null) {
			bindView(convertView, item);
		}
		return convertView;
	}
}
