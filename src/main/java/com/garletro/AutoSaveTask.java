/*
 * Writes one tab's editor text to its file in the background, using the file's encoding, then
 * reports the outcome on the UI side. On success it marks the command stack saved and shows a
 * message; on failure it shows an error.
 */
package com.garletro;

import android.content.Context;

import com.garrivia.R;

import java.text.MessageFormat;

final class AutoSaveTask extends ProgressTask {
    final AutoSaveRunnable runnable;
    final Editor editor;

    AutoSaveTask(AutoSaveRunnable runnable, Context context, String message, Editor editor) {
        super(context, message, false);
        this.runnable = runnable;
        this.editor = editor;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return saveFile();
    }

    /**
     * Returns null on success or the caught Throwable, which onResult then receives as its
     * argument.
     */
    private Throwable saveFile() {
        Throwable err = null;
        try {
            DocumentSaver.writeFile(runnable.tabs.getContext(), runnable.file, editor.getText(), runnable.file.encoding);
        } catch (Throwable e) {
            err = e;
        }
        return err;
    }

    @Override
    protected final void onResult(Object errObject) {
        Throwable err = (Throwable) errObject;
        if (err == null) {
            editor.getCommandStack().markSaved();

            // Without a context the save still counts as saved, but no message is shown.
            if (runnable.tabs.getContext() != null) {
                AppUtils.showMessage(runnable.tabs.getContext(), MessageFormat.format(runnable.tabs.getContext().getString(R.string.auto_saving_success), runnable.file.getTitle()), null, false);

                runnable.file.getTitle();
                ApplicationHelper.requireApplication(runnable.tabs.getContext());
            }
        } else if (runnable.tabs.getContext() != null) {
            AppUtils.showError(runnable.tabs.getContext(), R.string.error_saving, err, true);
        }
    }
}
