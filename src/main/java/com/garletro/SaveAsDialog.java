/*
 * Save As name dialog for the browser. The field starts with the current file's name or a
 * suggested name, and OK goes to SaveAsOkListener with the index given to the constructor. Here
 * only a clash with a directory makes the name invalid. A clash with a file is allowed and leads
 * to the listener's overwrite prompt.
 */
package com.garletro;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;

/*Save As*/
public final class SaveAsDialog extends TextInputDialog {
    final saac fragment;

    public SaveAsDialog(saac fragment, Context context, String index) {
        super(context);
        this.fragment = fragment;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.save), new SaveAsOkListener(this, fragment, index));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected final void watchInput(EditText editText) {
        super.watchInput(editText);
        // The current file's name takes precedence over suggestedName; with neither, this method
        // sets no text.
        if (fragment.currentFile != null) {
            editText.setText(fragment.currentFile.getName());
        } else if (fragment.suggestedName != null) {
            editText.setText(fragment.suggestedName);
        }
    }

    @Override
    protected final void initTitle(TextView textView) {
        textView.setText(R.string.save_as);
    }

    @Override
    protected final boolean isInputValid(String fileName) {
        if (fragment.currentFolder == null || fragment.adapter == null || fragment.adapter.items == null ||
                TextUtils.isEmpty(fileName)) {
            return false;
        }
        // Loops over a copy so changes to adapter.items cannot disturb it.
        for (FileEntry node : new ArrayList<FileEntry>(fragment.adapter.items)) {
            if (fileNodeMatchesName(fileName, node)) {
                return false;
            }
        }
        return true;
    }

    private boolean fileNodeMatchesName(String name, FileEntry node) {
        // Both conditions must hold: "Src" is invalid when a folder "src" exists, but valid when
        // "src" is a file.
        return name.equalsIgnoreCase(node.getName()) && node.isDirectory();
    }

    @Override
    protected final void initLabel(TextView textView) {
        textView.setText(R.string.file_name);
    }
}
