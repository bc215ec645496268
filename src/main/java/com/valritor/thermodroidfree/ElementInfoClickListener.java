/*
 * Shows an alert with the settings' current status message, built on settings.activity as its
 * context.
 */
package com.valritor.thermodroidfree;

import android.app.AlertDialog;
import android.view.View;

final   class ElementInfoClickListener implements View.OnClickListener {

    final VisElementDialog dialog;

    ElementInfoClickListener(VisElementDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        AlertDialog alertdialog = (new AlertDialog.Builder(dialog.activity.settings.activity)).create();
        alertdialog.setMessage(dialog.activity.settings.statusMessage);
        alertdialog.show();
    }
}
