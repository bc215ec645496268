/*
 * Text-input dialog for choosing a file name in the host's current folder. It is pre-filled from
 * the host, validated by isValid, and its save button hands off to SaveAsClickListener.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public final class SaveAsDialog extends TextInputDialog
{
	final saac host;
	
	public SaveAsDialog(saac host, Context context, String name)
	{
		super(context);
		this.host = host;
		
		setButton(DialogInterface.BUTTON_POSITIVE,
			context.getText(R.string.save),
			new SaveAsClickListener(this, host, name));
		
		setButton(DialogInterface.BUTTON_NEGATIVE,
			context.getText(R.string.cancel),
			(DialogInterface.OnClickListener)null);
	}
	
	@Override
	protected final void watchInput(EditText input)
	{
		super.watchInput(input);
		// Pre-fills the selected file's name, or else the host's nameExtra; with neither, the
		// field is left as the base class set it.
		if (host.selectedFile != null)
		{
			input.setText(host.selectedFile.getName());
		}
		else if (host.nameExtra != null)
		{
			input.setText(host.nameExtra);
		}
	}
	
	@Override
	protected final void initTitle(TextView title)
	{
		title.setText(R.string.save_as);
	}
	
	@Override
	protected final boolean isValid(String name)
	{
		// A missing folder, adapter or item list, or an empty name, is invalid.
		if (this.host
			.currentFolder == null || this.host.fileAdapter == null ||
			this.host.fileAdapter.items == null ||
			TextUtils.isEmpty(name)) return false;
		
		// Only a folder of the same name blocks the name; files may be overwritten
		List<FileNode> files = new ArrayList<>(this.host.fileAdapter.items);
		for (FileNode file : files)
		{
			// Example: "notes.txt" is valid beside a file "Notes.TXT", where overwriting is
			// confirmed later, but invalid beside a folder of that name.
			if (name.equalsIgnoreCase(file.getName()) && file.isDirectory()) return false;
		}
		return true;
	}
	
	@Override
	protected final void initLabel(TextView label)
	{
		label.setText(R.string.file_name);
	}
}
