/*
 * Lists owner.currentFolder off the main thread for the picker dialog. onPreExecute shows the
 * progress view. doInBackground gathers directories and supported files sorted by
 * FileNameComparator. onPostExecute hands the list to the adapter, scrolls to the top and hides
 * the progress view.
 */
package com.quanero;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileListTask extends AsyncTask
{
	final LiqViscoClickListener owner;
	
	@Override
	protected final Object doInBackground(Object[] args)
	{
		return this.listFiles();
	}
	
	private List listFiles()
	{
		final List result=new ArrayList();
		try
		{
			final File[] files=this.owner.currentFolder.listFiles();
			// listFiles returns null when the folder cannot be read, which leaves the list empty.
			if(files!=null)
			{
				for(File file: files)
				{
					if(file.isDirectory() || AppUtils.isSupportedFile(file))
						result.add(file);
				}
			}
		}
		catch(final SecurityException e)
		{
			Logger.logFormatted("Error when list files: "+e.getMessage());
		}
		// Sorting comes first so the parent sentinel inserted at index 0 stays on top; a root
		// folder gets no sentinel.
		Collections.sort(result, new FileNameComparator(this));
		if(this.owner.currentFolder.getParentFile()!=null)
			result.add(0, FileListAdapter2.parentDirectory);
		return result;
	}

	public FileListTask(final LiqViscoClickListener clickListener)
	{
		super();
		owner = clickListener;
	}
	
	@Override
	protected final void onPostExecute(Object data)
	{
		final List files=(List)data;
		super.onPostExecute(files);
		if(files!=null)
		{
			this.owner.fileListAdapter.setItems(files);
			this.owner.fileListAdapter.notifyDataSetChanged();
		}
		this.owner.fileListView.setSelection(0);
		this.owner.progressView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.owner.progressView.setVisibility(View.VISIBLE);
	}
	
}
