/*
 * Button handler that confirms the browsed location. It returns the current path as the result
 * intent's action with code 1, then opens the save dialog in directory mode or finishes the
 * browser otherwise.
 */
package com.garrivia;

import android.content.Intent;
import android.view.View;

final class ConfirmSelectionClickListener implements View.OnClickListener {
    final fibrac activity;

    ConfirmSelectionClickListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.setResult(1, new Intent().setAction((String) this.activity.currentPath));
        if (fibrac.directoryMode) {
            this.activity.createSaveDialog().show();
        } else {
            this.activity.finish();
        }
    }
}
