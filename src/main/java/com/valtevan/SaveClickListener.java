/*
 * Dialog button handler that saves the documents at the given tab indexes by starting a
 * SaveDocumentsTask. The task creates progressDialog before it starts, dismisses it when done, and
 * reports the outcome to callback.
 */
package com.valtevan;

import android.content.DialogInterface;

import java.util.List;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    public WheelDialog progressDialog;
    final EditorTabs editor;
    final BooleanCallback callback;
    final List indexes;

    public SaveClickListener(EditorTabs editor, BooleanCallback callback, List indexes) {
        this.editor = editor;
        this.callback = callback;
        this.indexes = indexes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The indexes are passed as an Integer array, which the task casts back to Integer[].
        AppUtils.executeTask(new SaveDocumentsTask(this), this.indexes.toArray(new Integer[this.indexes.size()]));
    }
}
