package com.garrivia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The cancel button of the full-version dialog of MainActivity's tool screens: only closes the
 * dialog.
 */
final class CancelListener implements View.OnClickListener {
    final Activity owner;
    private final Dialog dialog;

    CancelListener(Activity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
