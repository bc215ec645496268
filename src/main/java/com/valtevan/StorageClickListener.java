package com.valtevan;

import android.os.Environment;
import android.view.View;

/**
 * Click event listener that opens the external storage directory in the file browser.
 */
public final class StorageClickListener implements View.OnClickListener
{
    
    /** The dialog object to browse the file system */
    final FileChooserDialog browser;
    
    /**
     * Constructor of this class with the dialog object.
     * @param dialog to browse the file system
     */
    public StorageClickListener(FileChooserDialog dialog)
    {
        browser = dialog;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Jumps to the external storage root, whatever directory the browser is showing at the
        // moment.
        browser.setDirectory(Environment.getExternalStorageDirectory());
    }
    
}
