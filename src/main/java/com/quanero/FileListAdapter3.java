/*
 * Adapts FileSource entries into list rows of name, icon, date and size. newView inflates a row
 * through ListItemAdapter and caches its child views in a FileRowHolder set as the row's tag.
 * bindView fills those views per entry, treating the shared parentEntry sentinel, directories and
 * files differently.
 */
package com.quanero;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public final class FileListAdapter3 extends ListItemAdapter
{
	/**
	 * Sentinel for the go-up row, matched by identity in bindView; FileSearchTask inserts it first
	 * when the folder has a parent.
	 */
	public static final FileSource parentEntry = new LocalFileSource(new File(".."));
	
	/**
	 * Default-locale formats; a row's timestamp shows the date and the time joined by a space.
	 */
	private DateFormat dateFormat = DateFormat.getDateInstance();
	private DateFormat timeFormat = DateFormat.getTimeInstance();
	
	@Override
	protected final View newView(final ViewGroup parent, final int viewType)
	{
		final View result=super.newView(parent, viewType);
		final FileRowHolder holder=new FileRowHolder(this);
		holder.nameView=(TextView)result.findViewById(R.id.name);
		holder.iconView=(ImageView)result.findViewById(R.id.icon);
		holder.dateView=(TextView)result.findViewById(R.id.date);
		holder.sizeView=(TextView)result.findViewById(R.id.size);
		result.setTag(holder);
		return result;
	}
	
	@Override
	protected final void bindView(final View view, final Object data)
	{
		final FileSource file=(FileSource)data;
		final FileRowHolder holder=(FileRowHolder)view.getTag();
		// The go-up row hides date and size; directories show only the modification time, and
		// files also show their formatted length.
		if(file==parentEntry)
		{
			holder.iconView.setImageResource(R.drawable.arrow_left);
			holder.dateView.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.GONE);
		}
		else if(file.isDirectory())
		{
			holder.iconView.setImageResource(R.drawable.folder);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.GONE);			
			final Date dateValue=new Date(file.getLastModified());
			holder.dateView.setText(this.dateFormat.format(dateValue)+" "+this.timeFormat.format(dateValue));
		}
		else
		{
			holder.iconView.setImageResource(AppUtils.getIconResource(file));
			holder.dateView.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(AppUtils.formatSize(file.getLength()));
			final Date dateValue=new Date(file.getLastModified());
			holder.dateView.setText(this.dateFormat.format(dateValue)+" "+this.timeFormat.format(dateValue));
		}
		holder.nameView.setText(file.getName());
		// Set on every bind, so no background from an earlier binding of this view carries over.
		view.setBackgroundColor(Color.TRANSPARENT);
	}
	
	protected FileListAdapter3()
	{
		super(null, null);
	}
}
