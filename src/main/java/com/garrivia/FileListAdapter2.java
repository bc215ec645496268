/*
 * Binds FileEntry items to listview_row rows for the opefasim screen, reusing inflated rows
 * through FileListRowHolder. Each bind tags the row layout and its button with the entry's fileId
 * and attaches listeners that carry the entry's name and text; those listeners later open the
 * Delete/Open dialogs.
 */
package com.garrivia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import app.db.FileEntry;

import java.util.ArrayList;

public final class FileListAdapter2 extends ArrayAdapter {

	ArrayList items = new ArrayList();
	int layoutId = R.layout.listview_row;
	Activity context;
	FileEntry currentItem;
	final opefasim owner;

	public FileListAdapter2(opefasim fl, Activity context,
			ArrayList items) {
		super(context, R.layout.listview_row, items);
		owner = fl;
		this.context = context;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View row = convertView;
		FileListRowHolder holder = null;

		// Inflation and view lookups run only for new rows; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater
					.from(context);

			row = inflater.inflate(layoutId, parent, false);

			holder = new FileListRowHolder(this);
			holder.nameText = (TextView) row
					.findViewById(R.id.user_name_txt);
			holder.rowLayout = row
					.findViewById(R.id.user_linearlayout_id);
			holder.updateButton = (Button) row
					.findViewById(R.id.btn_update);
			row.setTag(holder);

		} else {

			holder = (FileListRowHolder) row
					.getTag();
		}

		// currentItem is overwritten on every bind, so it holds the last bound entry, not a
		// clicked one.
		currentItem = (FileEntry) items.get(position);

		// The entry's email field is what the listeners receive and open as the file text.
		String fromDb = currentItem.email;
		String name = currentItem.name; // displayed in list

		holder.rowLayout.setTag(currentItem.fileId);
		holder.updateButton.setTag(currentItem.fileId);

		holder.nameText.setText(currentItem.name);

		// Fresh listeners on every bind keep a recycled row from acting on the entry it showed
		// before.
		holder.updateButton.setOnClickListener(
				new FileListActionListener(this, name, fromDb));

		holder.rowLayout.setOnClickListener(
				new FileRowClickListener(this, name, fromDb));

		return row;
	}

}
