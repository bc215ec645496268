/*
 * Binds File items to list rows for a file browser. createView attaches a FileRowHolder that
 * caches the row's name, icon, date and size views, and bindView reads that holder back to fill
 * the row. The shared PARENT_DIR entry shows a back arrow with no date or size. Folders show only
 * a date, and other files show both date and size. Subclasses choose highlighted rows by
 * overriding isHighlighted.
 */
package com.garnetix;

import android.content.ContentResolver;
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

public class FileListAdapter extends ItemAdapter {

	/**
	 * Marker for the parent-folder row. bindView compares by reference, so only this instance gets
	 * the back-arrow look, not another File("..") object.
	 */
	public static final File PARENT_DIR = new File("..");

	private final DateFormat timeFormat =
			new SimpleDateFormat("HH:mm", Locale.getDefault());

	/**
	 * Set in the constructor from FileUtils using the ContentResolver. bindView prints it followed
	 * by the HH:mm time, for example a date then 14:05.
	 */
	private final DateFormat dateFormat;

	private int selectedColor;

	public FileListAdapter(Context context, List objects) {
		super(context, objects);

		ContentResolver contentResolver = context.getContentResolver();
		dateFormat = FileUtils.getDateFormat(contentResolver);

		this.selectedColor = ThemeUtils2.getThemeAttrData(context, R.attr.fileSelectedColor);

	}

	@Override
	protected final View createView(ViewGroup parent, int position) {
		View view = super.createView(parent, position);

		FileRowHolder holder = new FileRowHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.name);
		holder.iconView = (ImageView) view.findViewById(R.id.icon);
		holder.dateView = (TextView) view.findViewById(R.id.date);
		holder.sizeView = (TextView) view.findViewById(R.id.size);
		// Storing the holder as the tag lets bindView reach the child views without looking them
		// up again.
		view.setTag(holder);

		return view;
	}


	@Override
	protected final void bindView(View view, Object itemObject) {
		File file = (File) itemObject;
		FileRowHolder holder = (FileRowHolder) view.getTag();

		if (file == PARENT_DIR) {
			holder.iconView.setImageResource(R.drawable.arrow_left);
			// Each branch sets both visibilities, so a view last bound to another kind of entry
			// still shows the right fields.
			holder.dateView.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.GONE);
		} else if (file.isDirectory()) {
			holder.iconView.setImageResource(R.drawable.folder);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.GONE);

			Date date = new Date(file.lastModified());
			holder.dateView.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));
		} else {
			holder.iconView.setImageResource(FileUtils.getFileIcon(file));
			holder.dateView.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.VISIBLE);

			holder.sizeView.setText(FileUtils.formatSize(file.length()));

			Date date = new Date(file.lastModified());
			holder.dateView.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));
		}

		holder.nameView.setText(file.getName());

		// 0 is a fully transparent color, which clears any highlight left from an earlier bind.
		view.setBackgroundColor(isHighlighted(file) ? selectedColor : 0);


	}

	/**
	 * Hook for subclasses; the base adapter highlights nothing.
	 */
	protected boolean isHighlighted(File file) {
		return false;
	}

}
