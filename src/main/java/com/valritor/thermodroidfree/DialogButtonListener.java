/*
 * Adapts a DialogInterface listener to a plain view button: a click is reported against the parent
 * dialog with which value 1, then the dialog is dismissed.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;
import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
    private final DialogInterface.OnClickListener listener;
    final VisElementDialog parent;

    DialogButtonListener(VisElementDialog p, DialogInterface.OnClickListener l) {
        this.parent = p;
        this.listener = l;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog open.
        this.listener.onClick(this.parent, 1);
        this.parent.dismiss();
    }
}
