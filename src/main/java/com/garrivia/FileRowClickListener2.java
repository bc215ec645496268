/*
 * Click handler for a row's update button in the FileListAdapter3 list. It shows a dialog titled
 * with the file name. Delete gets a FileDeleteListener2 holding the entry id, and Open gets a
 * FileOpenListener2 holding the stored text.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

final class FileRowClickListener2 implements View.OnClickListener {
	private final String fileText, fileName;
	
	final FileListAdapter3 adapter;
	
	FileRowClickListener2(FileListAdapter3 adapter, String name, String fileText) {
		this.adapter = adapter;
		this.fileName = name;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder Builder = new AlertDialog.Builder(adapter.activity);
		Builder.setTitle("File: " +fileName);
		
		// The tag is the fileId set by the adapter; a tag that is not an integer string makes
		// parseInt throw.
		int row = Integer.parseInt(view.getTag().toString());

		Builder.setNegativeButton("Delete", new FileDeleteListener2(this, row));
		Builder.setPositiveButton("Open", new FileOpenListener2(this, fileText));
		Builder.show();
	}
}
