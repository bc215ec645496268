/*
 * Loads the entries of the browser fragment's current folder in the background and then updates
 * the dialog. doInBackground returns a Pair of the entry list and any Throwable. onPostExecute
 * shows the list and any error, and hides rootView, which onPreExecute showed. It then decides
 * from the typed name whether the positive button is enabled.
 */
package com.quanero;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FileSearchTask extends AsyncTask
{
	final FileBrowserFragment owner;
	
	@Override
	protected final Object doInBackground(Object[] args)
	{
		return this.searchFiles();
	}
	
	private Pair searchFiles()
	{
		final List fileList=new ArrayList();
		try
		{
			final Iterator iterator=(Iterator)this.owner.currentFolder.listFiles();
			while(iterator.hasNext())
			{
				final FileSource entry=(FileSource)iterator.next();
				// With fileFilter false every entry is kept; with it true only directories and
				// supported entries are kept.
				if(entry.isDirectory() || (!(this.owner.fileFilter) || AppUtils.isSupportedEntry(entry)))
				{
					fileList.add(entry);
				}
			}
			Collections.sort(fileList, new ItemNameComparator(this));
			if(this.owner.currentFolder.getParent()!=null)
				fileList.add(0, FileListAdapter3.parentEntry);
			return new Pair(fileList, null);
		}
		catch(final Throwable e)
		{
			// A failure keeps whatever was gathered so far, unsorted and without the parent entry,
			// and passes the error on for display.
			return new Pair(fileList, e);
		}
	}

	public FileSearchTask(final FileBrowserFragment browserFragment)
	{
		super();
		owner = browserFragment;
	}
	
	@Override
	protected final void onPostExecute(final Object data)
	{
		final Pair result=(Pair)data;
		if(result!=null)
		{
			if(result.first!=null)
			{
				this.owner.fileListAdapter.setItems((List)result.first);
				this.owner.fileListAdapter.notifyDataSetChanged();
			}
			if(result.second!=null)
			{
				final Throwable throwable=(Throwable)result.second;
				AppUtils.showError(this.owner.getActivity(), R.string.operation_failed, throwable, true);
			}
		}
		this.owner.fileList.setSelection(0);
		this.owner.rootView.setVisibility(View.INVISIBLE);
		final FileBrowserFragment browser=this.owner;
		boolean isOk=false;
		// OK needs a folder that is writable or an available Shell.instance, a non-blank name, and
		// no directory in the list with that name ignoring case. For example, "Docs" beside folder
		// "docs" stays disabled, but beside a file "docs" it is enabled.
		if(browser.currentFolder!=null && (browser.currentFolder.canWriteWith(browser.getActivity()) || Shell.instance.isAvailable()))
		{
			final String query=browser.fileNameInput.getText().toString();
			if(query.trim().length()!=0)
			{
				final Iterator iterator=browser.fileListAdapter.getItems().iterator();
				boolean isFolder=false;
				while(iterator.hasNext())
				{
					final FileSource entry=(FileSource)iterator.next();
					// a folder of the same name keeps OK disabled
					if(query.equalsIgnoreCase(entry.getName()))
						isFolder|=entry.isDirectory();
				}
				isOk=!isFolder;
			}			
		}
		if(browser.getDialog()!=null)
			AppUtils.setButtonEnabled(((AlertDialog)browser.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), isOk);
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.owner.rootView.setVisibility(View.VISIBLE);
	}
	
}
