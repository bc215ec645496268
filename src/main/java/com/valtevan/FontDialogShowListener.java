package com.valtevan;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * See {@link FileChooserDialog}.
 */
public final class FontDialogShowListener implements DialogInterface.OnShowListener
{
    
    /* parent dialog to browse the file system */
    final FileChooserDialog browser;
    /* the AlertDialog whose positive button gets its own click listener */
    final AlertDialog dialog;
    
    /**
     * Constructor of this class.
     * @param browser to browse the file system
     * @param dialog itself
     */
    public FontDialogShowListener(FileChooserDialog browser, AlertDialog dialog)
    {
        this.browser    = browser;
        this.dialog     = dialog;
    }

    /**
     * This is done in onShow because the AlertDialog's buttons are available only after the dialog
     * is shown. The replacement listener is attached each time the dialog is shown.
     */
    @Override
    public final void onShow(DialogInterface dialog)
    {
        // replace the positive button's click listener so a click does not dismiss the dialog
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new FontSaveClickListener(this));
    }
    
}
