/*
 * Holds the container, name, date, size and icon views of one file row, found by id in initViews;
 * the fields stay null until that method runs.
 */
package com.lansaro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

public final class FileViewHolder extends RecyclerHolderBase
{
	TextView name;
	TextView date;
	TextView size;
	ImageView icon;
	View container;
	
	public FileViewHolder(View view)
	{
		super(view);
	}
	
	@Override
	protected final void initViews(View view)
	{
		container = view.findViewById(R.id.container);
		name = (TextView)view.findViewById(R.id.name);
		icon = (ImageView)view.findViewById(R.id.icon);
		date = (TextView)view.findViewById(R.id.date);
		size = (TextView)view.findViewById(R.id.size);
	}
}
