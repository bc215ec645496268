/*
 * OK handler of the overwrite prompt: it closes the save-as dialog and hands the typed name to
 * returnResult, which finishes the activity.
 */
package com.quanero;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
    final SaveClickListener parent;

    OverwriteConfirmListener(SaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.dialog.dismiss();
        parent.returnResult(parent.dialog.getText());
    }
}
