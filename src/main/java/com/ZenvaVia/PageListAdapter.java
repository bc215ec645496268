/*
 * Adapts the list of title strings for MainActivity's ListView. Each row gets an item_listview
 * layout whose label shows the title and whose icon is a text drawable of the title's first
 * character, in a colour from a fixed material palette. Rows are recycled through a PageViewHolder
 * stored in the view's tag.
 */
package com.ZenvaVia;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public final class PageListAdapter extends ArrayAdapter{
	private List allItems = new ArrayList<>();
	private MainActivity activity;
	private List items;

	public PageListAdapter(MainActivity activity, List items) {
		super(activity, R.layout.item_listview, items);
		this.activity = activity;
		this.items = items;
		allItems.addAll(this.items);
	}

	public final String getTitleAt(int index) {  
		return (String) items.get(index);
	}

	@Override
	public final int getCount() {
		return items.size(); 
	}

	@Override
	public final Object getItem(int index) {
		return getTitleAt(index);
	}

	@Override
	public final long getItemId(int index) {
		// The id of a row is simply its position.
		return index;
	}

	@Override
	public final View getView(int index, View childView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
		PageViewHolder pageViewHolder;
		// A recycled row already carries its holder in its tag, so only a new row is inflated and
		// has its child views looked up.
		if (childView == null) {
			childView = inflater.inflate(R.layout.item_listview, parent, false);
			pageViewHolder = new PageViewHolder(this, childView);
			childView.setTag(pageViewHolder);
		}else {
			pageViewHolder = (PageViewHolder) childView.getTag();
		}
		pageViewHolder.label.setText(getTitleAt(index));
		ImageView imageview = pageViewHolder.icon;
		com.jalvotec.TextDrawableFactory builder = com.jalvotec.TextDrawable.builder();
		// charAt(0) throws on an empty title, so every title needs at least one character.
		String firstChar = String.valueOf(getTitleAt(index).charAt(0));
		com.jalvotec.ColorGenerator generator = com.jalvotec.ColorGenerator.MATERIAL;
		String t = getTitleAt(index);
		// the icon colour is picked from the title's hash
		int color = generator.colors.get(Math.abs(t.hashCode()) % generator.colors.size());
		// The colour depends only on the title, so a row keeps the same colour across recycling.
		imageview.setImageDrawable(builder.build(firstChar, color));
		return childView;
	}
}
