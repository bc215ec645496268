/*
 * Dialog button handler that calls finish on the termod instance it was built with, whichever
 * button was pressed.
 */
package com.galmenix;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final termod activity;

    FinishClickListener(termod activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
