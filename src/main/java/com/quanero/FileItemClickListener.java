/*
 * Handles taps in the file picker list of a LiqViscoClickListener dialog: the parent sentinel goes
 * up one folder, a directory is opened, and a newly tapped file becomes the selection.
 */
package com.quanero;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

public final class FileItemClickListener implements AdapterView.OnItemClickListener
{
	final LiqViscoClickListener owner;
	
	public FileItemClickListener(final LiqViscoClickListener clickListener)
	{
		super();
		owner = clickListener;
	}
	
	@Override
	public final void onItemClick(final AdapterView parentView, final View view, final int position, final long id)
	{
		final File file=(File)parentView.getItemAtPosition(position);
		if(file==FileListAdapter2.parentDirectory)
			this.owner.setCurrentFolder(this.owner.currentFolder.getParentFile());
		else
		{
			if(file.isDirectory())
				this.owner.setCurrentFolder(file);
			else
				if(this.owner.selectedFile!=file)
				{
					// A newly picked file enables OK and refreshes the list so
					// FileSelectAdapter.isSelected can mark the new row; re-tapping the selected
					// file skips all of this.
					this.owner.selectedFile=file;
					AppUtils.setButtonEnabled(((AlertDialog)this.owner.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), true);
					this.owner.fileListAdapter.notifyDataSetChanged();
				}
		}
	}
}
