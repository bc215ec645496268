/*
 * Dialog button handler that only dismisses the clicked dialog, leaving the termod instance it was
 * built with untouched.
 */
package com.galmenix;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final termod activity;

    DismissClickListener(termod activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
