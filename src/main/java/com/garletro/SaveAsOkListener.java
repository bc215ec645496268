/*
 * Handles the Save As OK button. If any listed entry already has the typed name, ignoring case, it
 * shows an overwrite prompt; otherwise it saves at once. saveAndFinish returns the chosen folder
 * key, the name and the caller's index as a RESULT_OK intent, remembers the folder path as
 * lastSaveAsPath and finishes the browser. No file is written here.
 */
package com.garletro;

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

final class SaveAsOkListener implements DialogInterface.OnClickListener {
    final SaveAsDialog dialog;
    final saac fragment;
    final String index;


    SaveAsOkListener(SaveAsDialog dialog, saac fragment, String index) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.index = index;
    }

    public final void saveAndFinish(String filename) {
        Intent result = new Intent();
        // Extras are the folder key, the chosen name and the index passed in at construction.
        result.putExtra("folder", dialog.fragment.currentFolder.getKey());
        result.putExtra("name", filename);
        result.putExtra("index", index);
        dialog.fragment.setResult(Activity.RESULT_OK, result);
        String path = dialog.fragment.currentFolder.getFilePath();
        // Stored only when the folder has a file path; otherwise the earlier lastSaveAsPath stays.
        if (path != null) {
            PreferenceManager.getDefaultSharedPreferences(dialog.fragment)
                    .edit().putString("lastSaveAsPath", path).apply();
        }
        // setResult comes before finish so that the result is delivered with the closing activity.
        dialog.fragment.finish();
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean fileExists = false;
        String fileName = dialog.getInputText();
        // Here any entry counts, file or folder, compared ignoring case.
        for (FileEntry node : new ArrayList<FileEntry>(dialog.fragment.adapter.items)) {
            if (fileName.equalsIgnoreCase(node.getName())) {
                fileExists = true;
                break;
            }
        }
        if (fileExists) {
            View title = LayoutInflater.from(dialog.fragment).inflate(R.layout.dialog_title, null);
            ((TextView) title.findViewById(R.id.name)).setText(R.string.duplicate_file);
            // The prompt's OK goes to OverwriteConfirmListener; cancel only closes the prompt.
            new AlertDialog.Builder(dialog.fragment)
                    .setCustomTitle(title)
                    .setMessage(R.string.override_file)
                    .setPositiveButton(R.string.ok, new OverwriteConfirmListener(this))
                    .setNeutralButton(R.string.cancel, null)
                    .create().show();
        } else {
            dialog.dismiss();
            saveAndFinish(fileName);
        }
    }
}
