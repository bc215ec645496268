/*
 * Saves one editor's text to its document off the UI thread and reports the outcome. The
 * background step writes the text through FileIoUtils and returns the caught Throwable, or null on
 * success. onResult then either marks the command stack saved and shows a success message naming
 * the document, or shows the saving error; either message appears only if the editor still has a
 * context.
 */
package com.valtevan;

import android.content.Context;

import com.garrivia.R;

import java.text.MessageFormat;

final class AutoSaveTask extends DialogTask {
    final AutoSaveRunnable owner;
    final EditorView view;

    AutoSaveTask(AutoSaveRunnable runnable, Context activity, String progressMessage, EditorView view) {
        super(activity, progressMessage, false);
        this.owner = runnable;
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object... ignore) {
        return saveInBackground();
    }

    /**
     * Catching Throwable turns every failure, errors included, into the return value, so onResult
     * gets null for success and the failure otherwise.
     */
    private Throwable saveInBackground() {
        Throwable error = null;
        try {
            FileIoUtils.saveFile(this.owner.editor.getContext(), this.owner.document, view.getText(), this.owner.document.encoding);
            return error;
        } catch (Throwable rethrow) {
            return rethrow;
        }
    }

    @Override
    protected final void onResult(Object result) {
        Throwable error = (Throwable) result;
        if (error == null) {
            // Marking the stack saved lets later isDirty checks, such as the one in
            // AutoSaveRunnable, see the text as written.
            this.view.getCommandStack().markSaved();
            if (this.owner.editor.getContext() != null) {
                AppUtils.showMessage(this.owner.editor.getContext(), MessageFormat.format(this.owner.editor.getContext().getString(R.string.auto_saving_success), new Object[]{this.owner.document.getName()}), null, false);
                Context context = this.owner.editor.getContext();
                this.owner.document.getName();
                ApplicationHelper.getApplicationIfActivity(context);
                return;
            }
            return;
        }
        // On failure the error is passed along with the message, with the final flag set as in the
        // other error paths.
        if (this.owner.editor.getContext() != null) {
            AppUtils.showMessage(this.owner.editor.getContext(), R.string.error_saving, error, true);
        }
    }
}
