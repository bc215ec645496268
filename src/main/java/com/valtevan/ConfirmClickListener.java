/*
 * Dialog button handler that passes true to the optional callback whichever button was pressed.
 */
package com.valtevan;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EditorTabs editor;
    final BooleanCallback callback;

    public ConfirmClickListener(EditorTabs editor, BooleanCallback callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onConfirm(true);
        }
    }
}
