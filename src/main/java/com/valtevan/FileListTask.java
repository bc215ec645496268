/*
 * Lists the browser's selectedDir off the UI thread and passes the result to its adapter.
 * onPreExecute shows the progress view. doInBackground keeps the directories and the files that
 * AppUtils.isAcceptedFile accepts, sorts them with FileComparator (directories first, then by
 * lower-cased name) and puts the parentDir row first when the directory has a parent.
 * onPostExecute runs on the UI thread: it installs the list, scrolls to the top and hides the
 * progress view.
 */
package com.valtevan;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * See {@link FileChooserDialog}.
 */
public final class FileListTask extends AsyncTask
{
    
    /* parent dialog to browse the file system */
    final FileChooserDialog browser;
    
    /**
     * Constructor of this class.
     * @param browser to browse the file system
     */
    public FileListTask(FileChooserDialog browser)
    {
        this.browser = browser;
    }
    
    /**
     * List all files in current directory.
     * @return the file list
     */
    private List loadFiles()
    {
        List files = new ArrayList();

        try
        {
            // listFiles returns null when the path is not a readable directory, and the list then
            // stays empty.
            File[] contents = browser.selectedDir.listFiles();
            if (contents != null)
            {
                for (File file : contents)
                {
                    if (file.isDirectory() || AppUtils.isAcceptedFile(file))
                    {
                        files.add(file);
                    }
                }
            }
        }
        catch (SecurityException e)
        {
            // A SecurityException is only logged, so the user sees an empty listing, plus the
            // parent row if there is one.
            AppLog.logErrorMessage("Error when list files: " + e.getMessage(), new Object[0]);     // $NON-NLS-1$
        }
        Collections.sort(files, new FileComparator(this));
        if (browser.selectedDir.getParentFile() != null)
        {
            // Inserted after sorting so the up row stays first; a root such as "/" has no parent
            // and gets no such row.
            files.add(0, FileListAdapter.parentDir);
        }

        return files;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadFiles();
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        List files = (List) result;
        super.onPostExecute(files);

        if (files != null)
        {
            browser.adapter.setItems(files);
            browser.adapter.notifyDataSetChanged();
        }
        // The scroll to the top and the hiding of progress happen even when the result is null.
        browser.listView.setSelection(0);
        browser.progressView.setVisibility(View.INVISIBLE);
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        browser.progressView.setVisibility(View.VISIBLE);
    }

}
