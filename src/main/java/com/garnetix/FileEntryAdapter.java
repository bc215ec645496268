/*
 * Binds FileNode entries to file_entry rows: directories get a folder icon, a date and a click
 * that opens them, while files get a type icon, a date, a size and a click that selects them. The
 * list starts empty; FileListTask later replaces items and notifies the adapter.
 */
package com.garnetix;

import android.view.View;

import com.garrivia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class FileEntryAdapter extends RecyclerItemAdapter{
	final FileBrowserActivity legacyHost;
	final FileBrowserActivity fragmentHost;
	/**
	 * Theme attribute data read once at construction and used as the row background for selected
	 * files.
	 */
	private final int selectedColor;
	private final DateFormat timeFormat;
	private final DateFormat dateFormat;


	public FileEntryAdapter(FileBrowserActivity host){
		super(R.layout.file_entry,Collections.emptyList());

		fragmentHost = host;
		legacyHost = null;
		// Times show as 24-hour hours and minutes, for example 14:05, after the date from
		// FileUtils.createDateFormat.
		timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		dateFormat = FileUtils.createDateFormat(host.getContentResolver());
		selectedColor = ThemeUtils2.getThemeAttrData(host,R.attr.fileSelectedColor);
	}

	@Override
	public final ItemHolder createHolder(View view) {
		return new FileEntryViewHolder(view);
	}

	@Override
	public final void bindHolder(ItemHolder item, Object data){
		FileEntryViewHolder holder = (FileEntryViewHolder)item;
		FileNode file = (FileNode)data;

		if(file.isDirectory()){
			holder.iconView.setImageResource(R.drawable.folder);
			// Each branch sets every view's visibility because a recycled holder may still carry
			// the other branch's state.
			holder.dateView.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.GONE);

			Date date = new Date(file.lastModified());

			holder.dateView.setText(String.format("%s %s",dateFormat.format(date),timeFormat.format(date)));
			holder.itemView.setOnClickListener(new OpenEntryListener(this,file));
		}
		else{
			holder.iconView.setImageResource(FileUtils.iconFor(file));
			holder.dateView.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(FileUtils.formatSize(file.getSize()));

			Date date = new Date(file.lastModified());

			holder.dateView.setText(String.format("%s %s",dateFormat.format(date),timeFormat.format(date)));
			holder.itemView.setOnClickListener(new SelectEntryListener(this,file));
		}

		// Uses the selected color only when legacyHost exists and reports the file as selected;
		// otherwise the background is 0, transparent.
		holder.containerView.setBackgroundColor((legacyHost != null) ? (legacyHost.isSelected(file)) ? selectedColor : 0 : 0);
		holder.nameView.setText(file.getName());
	}
}
