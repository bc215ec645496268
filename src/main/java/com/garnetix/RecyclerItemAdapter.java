/*
 * RecyclerView adapter that inflates one fixed layout for every row, wraps each row through
 * createHolder and fills it through bindHolder. A null list counts as empty. A position outside
 * the list or a null item skips binding.
 */
package com.garnetix;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerItemAdapter extends RecyclerView.Adapter {
	private int layoutId;
	List items;

	public RecyclerItemAdapter(final int layoutId, List items){
		super();
		this.layoutId = layoutId;
		this.items = items;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
		View v = LayoutInflater.from(vg.getContext())
				.inflate(layoutId, vg, false);
		return createHolder(v);
	}

	public abstract void bindHolder(ItemHolder hold, Object obj);

	public abstract ItemHolder createHolder(View v);

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int p2) {
		// The cast holds because onCreateViewHolder only returns holders made by createHolder.
		ItemHolder hold = (ItemHolder) holder;
		Object obj = items == null || p2 >= items.size() || p2 < 0 ? null : items.get(p2);
		if (obj != null && hold != null)
			bindHolder(hold, obj);
	}

	@Override
	public final int getItemCount() {
		return items == null ? 0 : items.size();
	}
}
