/*
 * Dialog button handler that dismisses whichever dialog interface it is called for, whatever
 * button index is passed.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final   class CancelClickListener implements DialogInterface.OnClickListener {


    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final  VisElementDialog dialog;

    CancelClickListener(VisElementDialog viseldialog)
    {
        dialog = viseldialog;
    }
}
