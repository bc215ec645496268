/*
 * Handles Save in the save-as dialog. The typed name is checked against the listed entries: a
 * match opens an overwrite prompt, and otherwise the dialog closes and the result is returned.
 * returnResult is the exit both paths share: it sets RESULT_OK with folder, name and index extras,
 * remembers the folder and finishes the activity.
 */
package com.quanero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

final class SaveClickListener implements DialogInterface.OnClickListener {
    final SaveAsDialog dialog;
    final saac activity;
    final String index;

    SaveClickListener(SaveAsDialog dialog, saac activity, String index) {
        this.dialog = dialog;
        this.activity = activity;
        this.index = index;
    }

    /**
     * Called directly, or from OverwriteConfirmListener after confirmation; currentDir must be
     * non-null, because its path is read without a check.
     */
    public final void returnResult(String name) {
        Intent result = new Intent();
        result.putExtra("folder", dialog.owner.currentDir.getAbsolutePath());
        result.putExtra("name", name);
        result.putExtra("index", index);
        dialog.owner.setResult(Activity.RESULT_OK, result);
        String lastPath;
        // The folder is stored as lastSaveAsPath only when it has a URI; otherwise the value
        // stored earlier stays.
        if ((lastPath = dialog.owner.currentDir.getUri()) != null) {
            PreferenceManager.getDefaultSharedPreferences(dialog.owner).
                    edit().putString("lastSaveAsPath", lastPath).apply();
        }
        dialog.owner.finish();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String text = this.dialog.getText();
        boolean isDuplicate = false;
        // Unlike isValidText, this matches files and directories alike, ignoring case.
        // fileAdapter.items must be non-null here.
        List<FileSource> entries = new ArrayList<>(this.dialog.owner.fileAdapter.items);
        // Example: typing "Readme.md" when "README.md" is listed counts as a duplicate.
        for (FileSource entry : entries) {
            if (text.equalsIgnoreCase(entry.getName())) {
                isDuplicate = true;
                break;
            }
        }

        if (isDuplicate) {
            View view = LayoutInflater.from(this.dialog.owner).inflate(R.layout.dialog_title, null);
            TextView textView = ((TextView) view.findViewById(R.id.name));
            textView.setText(R.string.duplicate_file);
            // Only OK continues to returnResult; Cancel has no listener and returns no result.
            new AlertDialog.Builder(this.dialog.owner)
                    .setCustomTitle(view)
                    .setMessage(R.string.override_file)
                    .setPositiveButton(R.string.ok, new OverwriteConfirmListener(this))
                    .setNeutralButton(R.string.cancel, null)
                    .create()
                    .show();
        } else {
            this.dialog.dismiss();
            returnResult(text);
        }
    }
}
