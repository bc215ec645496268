/*
 * Text-input dialog for naming a new folder in the fragment's current folder; OK goes through
 * CreateFolderOkListener, which starts CreateFolderTask. The name is refused when there is no
 * current folder, adapter or item list, when it is empty, or when any listed entry has the same
 * name ignoring case.
 */
package com.garletro;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;

public final class CreateFolderDialog extends TextInputDialog {
    final saac fragment;

    public CreateFolderDialog(saac fragment, Context context) {
        super(context);
        this.fragment = fragment;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), new CreateFolderOkListener(this, fragment));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected final void initTitle(TextView textView) {
        textView.setText(R.string.new_directory);
    }

    @Override
    protected final boolean isInputValid(String folderName) {
        if (fragment.currentFolder == null || fragment.adapter == null || fragment.adapter.items == null ||
                TextUtils.isEmpty(folderName)) {
            return false;
        }
        // A copy is iterated so the shared adapter items can change without breaking the loop.
        for (FileEntry node : new ArrayList<FileEntry>(fragment.adapter.items)) {
            // Files count as well as folders: a file named "docs" blocks a new folder "Docs".
            if (folderName.equalsIgnoreCase(node.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void initLabel(TextView textView) {
        textView.setText(R.string.new_directory_desc);
    }
}
