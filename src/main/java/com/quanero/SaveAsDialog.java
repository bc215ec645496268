/*
 * Save-as name dialog for the file browser activity. It pre-fills the name, sets its title and
 * label, and wires Save to SaveClickListener and Cancel to no listener. isValidText gates the
 * typed name, and SaveClickListener then handles names that already exist.
 */
package com.quanero;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public final class SaveAsDialog extends LabelEditDialog {
    final saac owner;

    /**
     * The owner is passed both as this dialog's owner and as SaveClickListener's activity, and
     * index goes unchanged into the result intent.
     */
    public SaveAsDialog(saac owner, Context context, final String index) {
        super(context);
        this.owner = owner;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.save), new SaveClickListener(this, owner, index));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected final void addTextWatcher(EditText text) {
        super.addTextWatcher(text);
        // Pre-fill prefers selectedFile's name over fileName. If both are null, the field keeps
        // what the superclass set.
        if (owner.selectedFile != null) {
            text.setText(owner.selectedFile.getName());
        } else if (owner.fileName != null) {
            text.setText(owner.fileName);
        }
    }

    @Override
    protected final void setupTitle(TextView title) {
        title.setText(R.string.save_as);
    }

    @Override
    protected final boolean isValidText(String s) {
        // The name is invalid while the directory or its listing isn't loaded, or when it is
        // empty. A name matching an existing directory, ignoring case, is refused ("docs" when
        // "Docs" is a folder); one matching a plain file passes and later triggers the overwrite
        // prompt.
        if (owner.currentDir != null && owner.fileAdapter != null && owner.fileAdapter.items != null && !TextUtils.isEmpty(s)) {
            // The loop iterates a copy, so it walks the list as it was when copied.
            List<FileSource> files = new ArrayList<>(owner.fileAdapter.items);
            for (FileSource file : files) {
                if (s.equalsIgnoreCase(file.getName()) && file.isDirectory()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void setupLabel(TextView nameLabel) {
        nameLabel.setText(R.string.file_name);
    }
}
