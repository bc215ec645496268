package com.valtevan;

import android.content.DialogInterface;

/**
 * See {@link GrantAccessDialog}.
 * @see android.content.DialogInterface.OnClickListener
 */
final class GrantAccessNegativeListener implements DialogInterface.OnClickListener
{

    final GrantAccessDialog dialog;

    /**
     * Constructor of this class.
     * @param owner dialog of this click listener
     */
    GrantAccessNegativeListener(GrantAccessDialog owner)
    {
        dialog = owner;
    }

    @Override
    public final void onClick(DialogInterface buttonDialog, int which)
    {
        // The Cancel button is handled exactly like cancelling the dialog, so a waiting thread is
        // released.
        dialog.onCancel(buttonDialog);
    }

}
