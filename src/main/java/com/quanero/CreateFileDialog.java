/*
 * Dialog with a label and a text field for naming a new file in the opac host's current directory.
 * OK is wired to CreateFileConfirmListener, and Cancel has no listener. isValidText accepts a name
 * only when all of these hold: the host has a current directory, the adapter and its items exist,
 * the name is non-empty, and no listed entry shares it ignoring case.
 */
package com.quanero;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public final class CreateFileDialog extends LabelEditDialog
{
    final opac host;

    public CreateFileDialog(final opac host, final Context context)
    {
        super(context);

        this.host = host;
        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), new CreateFileConfirmListener(this, host));
        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected final void setupTitle(final TextView title)
    {
        title.setText(R.string.create_file);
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
                // Example: with "readme.txt" listed, "README.TXT" is rejected and "readme2.txt" is
                // accepted.
                if (name.equalsIgnoreCase(entry.getName()))
                { // name is already used
                    return false;
                }
            }
            return true;
        }
        // An empty name, or no loaded listing, always fails validation.
        return false;
    }

    @Override
    protected final void setupLabel(final TextView description)
    {
        description.setText(R.string.create_file_desc);
    }
}
