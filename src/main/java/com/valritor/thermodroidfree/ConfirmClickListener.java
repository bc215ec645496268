package com.valritor.thermodroidfree;

import android.content.DialogInterface;

/**
 * Commits the activity's pending change, if there is one, through the activity and then dismisses
 * the dialog it was called for.
 */
final  class ConfirmClickListener implements DialogInterface.OnClickListener {

    final VisElementDialog dialog;

    ConfirmClickListener(VisElementDialog viseldialog)
    {
        dialog = viseldialog;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // EditorOpenListener sets pendingChange to null on open, so with nothing edited only the
        // dismiss runs.
        if (dialog.activity.pendingChange != null)
            dialog.activity.commitChange(dialog.activity.pendingChange);
        dialoginterface.dismiss();
    }
}
