package com.valtevan;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Click event listener for each item in the directory list.
 */
public final class FileItemClickListener implements AdapterView.OnItemClickListener
{
    
    /** The dialog object to browse the file system */
    final FileChooserDialog browser;
    
    /**
     * Constructor of this class with the dialog object.
     * @param dialog to browse the file system
     */
    public FileItemClickListener(FileChooserDialog dialog)
    {
        browser = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        File file = (File) parent.getItemAtPosition(position);
        // Identity check against the shared parent entry; choosing it moves up one level from
        // selectedDir.
        if (file == FileListAdapter.parentDir)
        {
            // FileListTask adds parentDir only when getParentFile() is non-null, so this is not
            // null here.
            browser.setDirectory(browser.selectedDir.getParentFile());
        }
        else if (file.isDirectory())
        {
            browser.setDirectory(file);
        }
        else if (browser.initialDir != file)
        {
        	// assign chosen file
        	browser.initialDir = file;        	
        	// Choosing a file enables OK, and the redraw lets SelectedFileAdapter highlight the
        	// new choice.
        	AppUtils.setButtonEnabled(((AlertDialog)browser.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), true);
          	browser.adapter.notifyDataSetChanged();      	
        }
    }

}
