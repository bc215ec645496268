package com.valtevan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * See {@link GrantAccessDialog}.
 * @see android.content.DialogInterface.OnClickListener
 */
final class GrantAccessPositiveListener implements DialogInterface.OnClickListener
{

    final GrantAccessDialog dialog;
    final Activity          activity;
    final int               requestCode;

    /**
     * Constructor of this class.
     * @param owner dialog of this click listener
     * @param context activity that starts the directory picker
     */
    GrantAccessPositiveListener(GrantAccessDialog owner, Activity context)
    {
        dialog          = owner;
        activity        = context;
        // Fixed request code; the activity's result handling has to check for the same value.
        requestCode     = 3;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onClick(DialogInterface dialog, int which)
    {
    	// Reset before launching, so a cancel from an earlier attempt does not carry over.
    	FileIoUtils.helper.enabled = false;
        try
        {
            // ACTION_OPEN_DOCUMENT_TREE exists only from API 21 on. If launching fails, the
            // failure is treated as a cancel, so a waiting thread is still released.
            activity.startActivityForResult(
                new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
        }
        catch (Exception e)
        {
        	// A catch just in case startActivityForResult fails
            this.dialog.onCancel(dialog);
        }
    }

}
