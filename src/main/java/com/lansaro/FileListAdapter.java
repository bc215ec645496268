/*
 * Binds FileNode items to file_entry rows, starting from an empty list. Folders show a folder icon
 * and their modification time and open on click. Files also show a formatted size and are passed
 * to onFolderSelected on click. Each row's click listener captures that row's own entry.
 */
package com.lansaro;

import android.view.View;

import com.garrivia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class FileListAdapter extends RecyclerAdapterBase
{
	final FileBrowserActivity2 browser;
	final FileBrowserActivity2 fragment;
	
	private final DateFormat timeFormat;
	private final DateFormat dateFormat;
	private final int selectedColor;
	
	public FileListAdapter(FileBrowserActivity2 fragment)
	{
		super(R.layout.file_entry, Collections.emptyList());
		this.fragment = fragment;
		browser = null;
		
		// 24-hour time, appended after the date.
		timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		// Date format obtained through FileUtils from the activity's content resolver.
		dateFormat = FileUtils.getDateFormat(fragment.getContentResolver());
		// Background color for entries the browser reports as selected.
		selectedColor = ThemeUtils.getThemeAttrData(fragment,
			R.attr.fileSelectedColor);
	}
	
	@Override
	public final RecyclerHolderBase createHolder(View view)
	{
		return new FileViewHolder(view);
	}
	
	@Override
	public final void bindItem(RecyclerHolderBase holder, Object item)
	{
		final FileViewHolder fileHolder = (FileViewHolder)holder;
		final FileNode entry = (FileNode)item;
		
		if (entry.isDirectory())
		{
			fileHolder.icon.setImageResource(R.drawable.folder);
			fileHolder.date.setVisibility(View.VISIBLE);
			// Folders have no size, so the size view is hidden.
			fileHolder.size.setVisibility(View.GONE);
			
			Date date = new Date(entry.getLastModified());
			// Produces the date part, a space, then the time, for example the formatted date
			// followed by "14:05".
			fileHolder.date.setText(String.format("%s %s",
				dateFormat.format(date),
				timeFormat.format(date)));
			
			fileHolder.itemView.setOnClickListener(new FolderClickListener(this,
				entry));
		}
		else
		{
			fileHolder.icon.setImageResource(FileUtils.getIconRes(entry));
			fileHolder.date.setVisibility(View.VISIBLE);
			fileHolder.size.setVisibility(View.VISIBLE);
			
			fileHolder.size.setText(FileUtils.formatSize(entry.getSize()));
			Date date = new Date(entry.getLastModified());
			
			fileHolder.date.setText(String.format("%s %s",
				dateFormat.format(date),
				timeFormat.format(date)));
			
			fileHolder.itemView.setOnClickListener(new FileClickListener(this,
				entry));
		}
		
		// Color 0 applies otherwise; it is set on every bind so no earlier highlight remains.
		fileHolder.container.setBackgroundColor((browser != null &&
			browser.isSelected(entry)) ? selectedColor : 0);
		fileHolder.name.setText(entry.getName());
	}
}
