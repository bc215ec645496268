/*
 * Text-input dialog that asks for a new directory name inside the host's current folder; its OK
 * button hands off to CreateDirectoryClickListener and Cancel has no listener.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public final class CreateDirectoryDialog extends TextInputDialog
{
	final saac host;
	
	public CreateDirectoryDialog(saac host, Context context)
	{
		super(context);
		this.host = host;
		
		setButton(DialogInterface.BUTTON_POSITIVE,
			context.getText(R.string.ok),
			new CreateDirectoryClickListener(this, host));
		
		setButton(DialogInterface.BUTTON_NEGATIVE,
			context.getText(R.string.cancel),
			(DialogInterface.OnClickListener)null);
	}
	
	@Override
	protected final void initTitle(TextView title)
	{
		title.setText(R.string.new_directory);
	}
	
	@Override
	protected final boolean isValid(String name)
	{
		// A missing folder, adapter or item list, or an empty name, makes any input invalid.
		if (this.host
			.currentFolder == null || this.host.fileAdapter == null ||
			this.host.fileAdapter.items == null ||
			TextUtils.isEmpty(name)) return false;
		
		List<FileNode> files = new ArrayList<>(this.host.fileAdapter.items);
		for (FileNode file : files)
		{
			// Any existing entry, file or folder, blocks the name case-insensitively, so "Docs" is
			// rejected when "docs" is listed.
			if (name.equalsIgnoreCase(file.getName())) return false;
		}
		return true;
	}
	
	@Override
	protected final void initLabel(TextView label)
	{
		label.setText(R.string.new_directory_desc);
	}
}
