/*
 * Holds the icon and label views found once in a row layout, so PageListAdapter can reuse them
 * when the row is recycled.
 */
package com.ZenvaVia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

final class PageViewHolder {
	final PageListAdapter adapter;
	ImageView icon;
	TextView label;

	public PageViewHolder(PageListAdapter adapter_, View view) {
		adapter = adapter_;
		icon = (ImageView) view.findViewById(R.id.image_view);
		label = (TextView) view.findViewById(R.id.text);
	}
}
