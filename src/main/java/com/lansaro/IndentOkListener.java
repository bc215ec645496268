/*
 * Saves the indent dialog's choice when OK is pressed: 0 for tabs, otherwise the typed space
 * count. It then tells the app that preferences changed.
 */
package com.lansaro;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

final class IndentOkListener implements DialogInterface.OnClickListener {
    final IndentDialog dialog;
    
    IndentOkListener(IndentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        try {
            int indentation;
            if (dialog.tabRadio.isChecked()) {
                indentation = 0;
            } else { 
                // OK is normally enabled only for valid counts. A parse failure still lands in the
                // catch, which shows an error instead of saving.
                indentation = Integer.parseInt(dialog.spaceEdit.getText().toString());
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit();
            editor.putInt("indentation", indentation);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the notified code already sees the new value.
            editor.apply();
            FileUtils.notifyPreferencesChanged(dialog.getContext());
        } catch (Throwable e) {
            FileUtils.showError(dialog.getContext(), R.string.operation_failed, e, true);
        }
    }
}
