/*
 * Creates a file named by the dialog's input in the browser's current folder on a background
 * thread. On the UI thread it then refreshes the listing, or shows an error_saving message with
 * the cause.
 */
package com.garletro;

import android.content.Context;

import com.garrivia.R;

import java.io.IOException;

final class CreateFileTask extends ProgressTask {
    final CreateFileOkListener listener;

    CreateFileTask(CreateFileOkListener listener, Context context) {
        super(context, false);
        this.listener = listener;
    }

    private Throwable createFile() {
        try {
            boolean created = DocumentSaver.createFile(listener.dialog.browser,
                    listener.dialog.browser.currentFolder, listener.dialog.getInputText());
            // A false return from DocumentSaver becomes an IOException, so it reaches onResult
            // like any other failure.
            if (!created) {
                throw new IOException("File creation failed for "
                        + listener.dialog.getInputText());
            }
            return null;
        } catch (Throwable error) {
            return error;
        }
    }

    @Override
    protected final void onResult(Object o) {
        // null means success; createFile otherwise returns only a Throwable.
        Throwable error = (Throwable) o;
        if (error != null) {
            AppUtils.showMessage(listener.dialog.browser, R.string.error_saving, error, true);
        } else {
            listener.dialog.browser.refresh();
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return createFile();
    }
}
