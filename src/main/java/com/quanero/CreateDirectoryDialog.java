/*
 * Dialog with a label and a text field for naming a new directory in the saac host's current
 * directory. OK is wired to CreateDirectoryConfirmListener, and Cancel has no listener.
 * isValidText accepts a name only when all of these hold: the host has a current directory, the
 * adapter and its items exist, the name is non-empty, and no listed entry already has that name
 * ignoring case.
 */
package com.quanero;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public final class CreateDirectoryDialog extends LabelEditDialog
{
    final saac host;

    public CreateDirectoryDialog(final saac host, final Context context)
    {
        super(context);

        this.host = host;
        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), new CreateDirectoryConfirmListener(this, host));
        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected final void setupTitle(final TextView title)
    {
        title.setText(R.string.new_directory);
    }

    @Override
    protected final boolean isValidText(final String name)
    {
        if (this.host.currentDir != null && this.host.fileAdapter != null &&
                this.host.fileAdapter.items != null && !TextUtils.isEmpty(name))
        {
            // check if there's already an entry with that name
            final List<FileSource> entries = new ArrayList<>(this.host.fileAdapter.items);
            for (final FileSource entry : entries)
            {
                // Example: with "Docs" listed, "docs" is rejected while "Docs2" is accepted.
                if (name.equalsIgnoreCase(entry.getName()))
                { // name is already used
                    return false;
                }
            }
            return true;
        }
        // Also reached for an empty name or before any directory listing exists, so OK-side
        // validation fails in those states.
        return false;
    }

    @Override
    protected final void setupLabel(final TextView description)
    {
        description.setText(R.string.new_directory_desc);
    }
}
