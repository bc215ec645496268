/*
 * Click handler for a row's body in the FileListAdapter3 list. It builds a dialog titled "File: "
 * plus the name. Its Delete button deletes through FileDeleteListenerAlt and its Open button opens
 * through FileOpenListenerAlt.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

final class FileRowClickListenerAlt implements View.OnClickListener {
	private final String fileText, fileName;
	
	final FileListAdapter3 adapter;
	
	FileRowClickListenerAlt(FileListAdapter3 adapter, String name, String fileText) {
		this.adapter = adapter;
		this.fileName = name;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder Builder = new AlertDialog.Builder(adapter.activity);
		Builder.setTitle("File: " +fileName);
		
		// The adapter set this tag to the fileId; parseInt throws if the tag is not an integer
		// string.
		int row = Integer.parseInt(view.getTag().toString());

		Builder.setNegativeButton("Delete", new FileDeleteListenerAlt(this, row));
		Builder.setPositiveButton("Open", new FileOpenListenerAlt(this, fileText));
		Builder.show();
	}
}
