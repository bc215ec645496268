/*
 * Shows files as list rows. createView builds each row through the superclass and stores a
 * ViewHolder with the row's child views as the view's tag. bindView reads that tag back and fills
 * in the icon, name, date and size for a File. The PARENT_DIR row, directory rows and file rows
 * differ in which fields are visible. The background depends on isSelected, which subclasses can
 * override; here it always returns false.
 */
package com.garletro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileListAdapter2 extends EntryAdapter {


	// Pseudo file which represent parent directory
	public static final File PARENT_DIR = new File("..");

	private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	/**
	 * Set in the constructor from the system date setting; bindView joins it with the fixed HH:mm
	 * timeFormat into text such as a date followed by "14:05".
	 */
	private final DateFormat dateFormat;

	private int selectedColor;

	public FileListAdapter2(Context context, List data) {
		super(context, data);
		dateFormat = AppUtils.getDateFormat(context.getContentResolver());
		selectedColor = ThemeUtils.getThemeColor(context, R.attr.fileSelectedColor);
	}

	@Override
	protected final View createView(ViewGroup parent, int index) {
		final View result = super.createView(parent, index);
		
		// bindView depends on this tag, so a row view that was not built by createView would fail
		// its cast.
		final ViewHolder viewHolder = new ViewHolder(this);
		viewHolder.nameView = (TextView) result.findViewById(R.id.name);
		viewHolder.iconView = (ImageView) result.findViewById(R.id.icon);
		viewHolder.dateView = (TextView) result.findViewById(R.id.date);
		viewHolder.sizeView = (TextView) result.findViewById(R.id.size);
		result.setTag(viewHolder);
		return result;
	}
	
	@Override
	protected final void bindView(View view, Object data) {
		final File file = (File) data;
		final ViewHolder viewHolder = (ViewHolder)view.getTag();

		final int backgroundColor;

		// This is an identity comparison, so only the PARENT_DIR instance gets the back-arrow row;
		// any other File("..") is treated as a directory.
		if ( file == PARENT_DIR ) {
			viewHolder.iconView.setImageResource(R.drawable.arrow_left);
			// Each branch sets both visibilities because row views are reused, and a row may still
			// carry the state of an earlier file.
			viewHolder.dateView.setVisibility(View.GONE);
			viewHolder.sizeView.setVisibility(View.GONE);
		} else if (file.isDirectory()) {
			viewHolder.iconView.setImageResource(R.drawable.folder);
			viewHolder.dateView.setVisibility(View.VISIBLE);
			viewHolder.sizeView.setVisibility(View.GONE);

			final Date date = new Date(file.lastModified());
			viewHolder.dateView.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));


		} else {
			viewHolder.iconView.setImageResource(AppUtils.getFileIcon(file));

			viewHolder.dateView.setVisibility(View.VISIBLE);
			viewHolder.sizeView.setVisibility(View.VISIBLE);
			viewHolder.sizeView.setText(AppUtils.formatSize(file.length()));

			final Date date = new Date(file.lastModified());
			viewHolder.dateView.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));
		}


		viewHolder.nameView.setText(file.getName());

		final boolean selected = isSelected(file);
		// Colour 0 is fully transparent, which clears any highlight left on a reused row.
		backgroundColor = selected ? selectedColor : 0;

		view.setBackgroundColor(backgroundColor);
	}

	/**
	 * Hook for subclasses; this version never highlights a row.
	 */
	protected boolean isSelected(File file) {
		return false;
	}
	
}
