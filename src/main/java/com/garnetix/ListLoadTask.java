/*
 * Loads the entries of a FileChooserFragment's current folder on a background thread and shows
 * them. loadItems lists the folder, filters out inaccessible files when the filter is on, sorts
 * with NameComparator, and puts the parent entry first when there is a parent. It returns the list
 * together with any error, so a partial list can still be shown. onPreExecute makes contentView
 * visible; onPostExecute fills the adapter, reports the error, hides contentView again, and
 * decides whether the dialog's OK button is enabled.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

//-------------------------------------------------------------------------------------------------
public final class ListLoadTask extends AsyncTask<Object, Void, Pair<List<FileNode>, Throwable>>
{
	//---------------------------------------------------------------------------------------------
	final /* package */ FileChooserFragment host;

	//---------------------------------------------------------------------------------------------
	public ListLoadTask(final FileChooserFragment host)
	{
		this.host = host;
	}


	//---------------------------------------------------------------------------------------------
	private Pair<List<FileNode>, Throwable> loadItems()
	{
		// The list is returned even when listing fails, keeping whatever entries were gathered
		// before the error.
		final List<FileNode> items = new ArrayList<FileNode>();
		Throwable error = null;

		try
		{
			//Collect the items in the directory
			final Iterator<FileNode> iterator = (Iterator<FileNode>) this.host.currentFolder.list();
			while(iterator.hasNext())
			{
				final FileNode item = iterator.next();
				// Directories are always kept; files are kept when fileFilter is off or when
				// FileUtils.isAccessible accepts them.
				if(item.isDirectory() ||
					!this.host.fileFilter ||
					FileUtils.isAccessible(item))
					items.add(item);
			}

			//Sort the items by name with directories first
			Collections.sort(items, new NameComparator(this));

			//Place the ".." entry for navigating to the parent folder
			if(this.host.currentFolder.getParent() != null)
				items.add(0, EntryAdapter.parentEntry);
		}
		catch(final Throwable thr)
		{
			// The error is caught rather than thrown so that it travels in the result pair and is
			// reported on the UI thread in onPostExecute.
			error = thr;
		}

		return new Pair<List<FileNode>, Throwable>(items, error);
	}

	@Override
	protected final Pair<List<FileNode>, Throwable> doInBackground(final Object... params)
	{
		return this.loadItems();
	}

	@Override
	protected final void onPostExecute(final Pair<List<FileNode>, Throwable> result)
	{
		// OK stays disabled unless every check below passes.
		boolean okEnabled = false;

		if(result != null)
		{
			if(result.first != null)
			{
				//Update the file list
				this.host.fileAdapter.setItems(result.first);
				this.host.fileAdapter.notifyDataSetChanged();
			}

			// The list is shown first, then the error is shown, so a partial listing stays visible
			// behind the message.
			if(result.second != null)
				FileUtils.showError(this.host.getActivity(), R.string.operation_failed, result.second, true);
		}

		// Scrolls back to the top, since the list now shows a different folder.
		this.host.fileList.setSelection(0);
		this.host.contentView.setVisibility(View.INVISIBLE);

		//The OK button needs a usable folder and a non-blank name
		if(this.host.currentFolder != null &&
			(this.host.currentFolder.canWrite(this.host.getActivity()) ||
				RootAccess.instance.isRooted()))
		{
			// OK needs a folder that is writable or root access, a name that is not blank, and a
			// name that matches no directory when case is ignored.
			final String name = this.host.fileNameInput.getText().toString();
			if(name.trim().length() != 0)
			{
				final Iterator<FileNode> iterator =
					(Iterator<FileNode>) this.host.fileAdapter.getItems().iterator();
				// Every match is checked; for example, typing "Docs" disables OK if a folder
				// "docs" exists, but not if only a file "docs" exists.
				boolean isFolder = false;
				while(iterator.hasNext())
				{
					final FileNode item = iterator.next();
					if(name.equalsIgnoreCase(item.getName()))
						isFolder |= item.isDirectory();
				}
				okEnabled = !isFolder;
			}
		}

		// getDialog is null when the fragment is not shown as a dialog, and then there is no
		// button to update.
		if(this.host.getDialog() != null)
			FileUtils.setButtonEnabled(
				((AlertDialog) this.host.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE), okEnabled);
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.host.contentView.setVisibility(View.VISIBLE);
	}
}
