/*
 * Loads the entries of browser.currentFile for a FileChooserFragment in the background, then
 * updates its list and OK button on the UI thread. searchFiles keeps directories, and keeps files
 * when fileFilter is off or AppUtils accepts them. It sorts them with SearchResultComparator and
 * puts parentEntry first, returning a Pair of the list and any error. onPreExecute shows rootView
 * as the busy indicator, and onPostExecute hides it again, reports any error and sets the positive
 * button's enabled state.
 */
package com.valtevan;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * See {@link FileChooserFragment}.
 */
public final class SearchTask extends AsyncTask
{
    
    /* parent dialog to browse the file system */
    final FileChooserFragment browser;
    
    /**
     * Constructor of this class.
     * @param browser to browse the file system
     */
    public SearchTask(FileChooserFragment browser)
    {
        this.browser = browser;
    }
    
    /**
     * List all files in current directory.
     * @return the file list and the error, if any
     */
    private Pair searchFiles()
    {
        List files = new ArrayList();
        try
        {
            Iterator contents = browser.currentFile.listFiles().iterator();
            while (contents.hasNext())
            {
                FileEntry file = (FileEntry) contents.next();
                // With fileFilter false every entry passes; with it true, entries that are not
                // directories must pass isAcceptedEntry.
                if (file.isDirectory() || (!browser.fileFilter) || AppUtils.isAcceptedEntry(file))
                {
                    files.add(file);
                }
            }
            Collections.sort(files, new SearchResultComparator(this));
            if (browser.currentFile.getParent() != null)
            {
                // Inserted after sorting so the up row stays first, and only when the current
                // entry has a parent.
                files.add(0, EntryListAdapter.parentEntry);
            }
            return new Pair(files, null);
        }
        catch (Throwable e)
        {
            // On any failure the entries gathered so far are returned, unsorted and without the
            // parent row, together with the Throwable that onPostExecute reports.
            return new Pair(files, e);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return searchFiles();
    }
    
    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        boolean okEnabled = false;
        Pair data = (Pair) result;
        if (data != null)
        {
            if (data.first != null)
            {
                browser.fileAdapter.setItems((List) data.first);
                browser.fileAdapter.notifyDataSetChanged();
            }
            if (data.second != null)
            {
                AppUtils.showError(browser.getActivity(), R.string.operation_failed, (Throwable) data.second, true);
            }
        }
		browser.fileList.setSelection(0);
		// Hidden whether or not loading succeeded, undoing onPreExecute.
		browser.rootView.setVisibility(View.INVISIBLE);
        // OK is enabled only when a name is entered in a writable location
        if (browser.currentFile != null && (browser.currentFile.isWritable(browser.getActivity()) || StorageAccess.instance.isGranted()))
        {
            String name = browser.fileNameInput.getText().toString();
            if (name.trim().length() != 0)
            {
                Iterator items = browser.fileAdapter.getItems().iterator();
                boolean isFolder = false;
                // A name that matches a listed directory, ignoring case, disables OK, while a
                // match with a plain file keeps it enabled. For example, "docs" with a folder
                // "Docs" listed sets isFolder to true, so okEnabled stays false.
                while (items.hasNext())
                {
                    FileEntry entry = (FileEntry) items.next();
                    if (name.equalsIgnoreCase(entry.getName()))
                    {
                        isFolder |= entry.isDirectory();
                    }
                }
                okEnabled = !isFolder;
            }
        }
        // getDialog is null when the fragment is not shown as a dialog, and the button update is
        // then skipped.
        if (browser.getDialog() != null)
        {
            AppUtils.setButtonEnabled(((AlertDialog) browser.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), okEnabled);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
		// rootView serves as the busy indicator for the duration of the task.
		browser.rootView.setVisibility(View.VISIBLE);
    }
    
}
