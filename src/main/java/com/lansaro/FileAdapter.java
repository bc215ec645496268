/*
 * Fills list rows for FileNode entries with an icon, a name, a modification date for all entries
 * except the parent entry, and a formatted size for files only. createView inflates the row
 * through the base adapter and stores a FileViewHolder2 in the row's tag. bindView reads that
 * holder back, so each bound row must come from createView.
 */
package com.lansaro;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Adapter to display file list
 */
public final class FileAdapter extends BaseListAdapter {
	protected FileAdapter() {
		super(null, null);
	}

	/**
	 * Sentinel for the parent directory; bindView recognises it by identity and shows it with a
	 * back arrow and no date or size.
	 */
	public static final FileNode upEntry = new LocalFile(new File(".."));

	private DateFormat dateFormat = DateFormat.getDateInstance();
	private DateFormat timeFormat = DateFormat.getTimeInstance();

	@Override
	protected View createView(ViewGroup parent, int type) {
		final View view = super.createView(parent, type);
		final FileViewHolder2 viewHolder = new FileViewHolder2(this);
		viewHolder.nameView = (TextView) view.findViewById(R.id.name);
		viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
		viewHolder.dateView = (TextView) view.findViewById(R.id.date);
		viewHolder.sizeView = (TextView) view.findViewById(R.id.size);
		view.setTag(viewHolder);
		return view;
	}

	@Override
	protected void bindView(View view, Object item) {
		FileNode file = (FileNode) item;
		FileViewHolder2 viewHolder = (FileViewHolder2) view.getTag();
		// An identity check, so only this exact object, not another ".." node, gets the parent-row
		// layout.
		if (file == upEntry) {
			viewHolder.iconView.setImageResource(R.drawable.arrow_left);
			viewHolder.dateView.setVisibility(View.GONE);
			viewHolder.sizeView.setVisibility(View.GONE);
		} else if (file.isDirectory()) {
			viewHolder.iconView.setImageResource(R.drawable.folder);
			viewHolder.dateView.setVisibility(View.VISIBLE);
			viewHolder.sizeView.setVisibility(View.GONE);
			Date date = new Date(file.getLastModified());
			// Date and time use the default locale's formats, joined by a single space.
			viewHolder.dateView.setText(dateFormat.format(date) + " " + timeFormat.format(date));
		} else {
			viewHolder.iconView.setImageResource(FileUtils.getIconResource(file));
			viewHolder.dateView.setVisibility(View.VISIBLE);
			viewHolder.sizeView.setVisibility(View.VISIBLE);
			viewHolder.sizeView.setText(FileUtils.formatSize(file.getSize()));
			Date date = new Date(file.getLastModified());
			viewHolder.dateView.setText(dateFormat.format(date) + " " + timeFormat.format(date));
		}
		viewHolder.nameView.setText(file.getName());
		// Set on every bind, so a reused row does not keep a background colour from an earlier
		// use.
		view.setBackgroundColor(Color.TRANSPARENT);
	}
}
