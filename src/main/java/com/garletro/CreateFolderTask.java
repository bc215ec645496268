/*
 * Creates a directory named by the dialog input inside the fragment's current folder on a
 * background thread. onResult refreshes the listing on success, or shows error_saving with the
 * error.
 */
package com.garletro;

import android.content.Context;

import com.garrivia.R;

import java.io.IOException;

final class CreateFolderTask extends ProgressTask {
    final CreateFolderOkListener listener;

    CreateFolderTask(CreateFolderOkListener listener, Context context) {
        super(context, false);
        this.listener = listener;
    }

    private Throwable createFolder() {
        try {
            boolean created = DocumentSaver.createDirectory(listener.dialog.fragment,
                    listener.dialog.fragment.currentFolder, listener.dialog.getInputText());
            // DocumentSaver reports failure as false; it is wrapped in an IOException so that
            // onResult receives a Throwable.
            if (!created) {
                throw new IOException("File creation failed for "
                        + listener.dialog.getInputText());
            }
            // null is the success signal read by onResult.
            return null;
        } catch (Throwable error) {
            return error;
        }
    }

    @Override
    protected final void onResult(Object o) {
        Throwable error = (Throwable) o;
        if (error != null) {
            AppUtils.showMessage(listener.dialog.fragment, R.string.error_saving, error, true);
        } else {
            listener.dialog.fragment.refresh();
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return createFolder();
    }
}
