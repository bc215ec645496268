/*
 * Text-input dialog that asks for a new file name in the browser's current folder; OK hands off to
 * CreateFileOkListener, which starts the creation task. isInputValid refuses the name when there
 * is no folder, adapter or item list, when the name is empty, or when any listed entry already has
 * that name ignoring case.
 */
package com.garletro;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;

public final class CreateFileDialog extends TextInputDialog {
    final opac browser;

    public CreateFileDialog(opac browser, Context context) {
        super(context);
        this.browser = browser;
        // The OK listener keeps this dialog so the task can read the typed name later.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), new CreateFileOkListener(this, browser));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected final void initTitle(TextView textView) {
        textView.setText(R.string.create_file);
    }

    @Override
    protected final boolean isInputValid(String fileName) {
        if (browser.currentFolder == null || browser.adapter == null || browser.adapter.items == null ||
                TextUtils.isEmpty(fileName)) {
            return false;
        }
        // Iterates a copy so that changes to adapter.items cannot disturb the loop.
        for (FileEntry node : new ArrayList<FileEntry>(browser.adapter.items)) {
            // Case-insensitive and regardless of entry type, so "Notes.txt" is refused when a file
            // or folder named "notes.txt" is listed.
            if (fileName.equalsIgnoreCase(node.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void initLabel(TextView textView) {
        textView.setText(R.string.create_file_desc);
    }
}
