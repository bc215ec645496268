/*
 * Holds the five child views of one file_entry row, found by id in bindViews, so the adapter can
 * fill them without repeated lookups.
 */
package com.garnetix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

public final class FileEntryViewHolder extends ItemHolder {
	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	TextView dateView;
	/**
	 * Receives the selection background in FileEntryAdapter.
	 */
	View containerView;

	public FileEntryViewHolder(View view) {
		super(view);
	}

	@Override
	protected final void bindViews(View view){
		containerView = view.findViewById(R.id.container);
		nameView = (TextView)view.findViewById(R.id.name);
		iconView = (ImageView)view.findViewById(R.id.icon);
		dateView = (TextView)view.findViewById(R.id.date);
		sizeView = (TextView)view.findViewById(R.id.size);
	}
}
