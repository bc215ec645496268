/*
 * Commits the currently highlighted choice when the dialog's OK button is pressed, which also
 * dismisses the dialog.
 */
package com.garletro;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    final ListPreferenceClickListener owner;

    OkClickListener(ListPreferenceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.commitChoice(this.owner.selected);
    }
}
