/*
 * Saves a list of open documents in order on a background thread. Each saved index is published,
 * so the UI thread marks that editor saved. A document without an entry first needs a save-as
 * prompt: the prompt is posted to the UI thread while this thread blocks on lock until notified.
 * The value left in state then decides the next step: FINISHED continues, ERROR stops with the
 * stored error, and CANCELED stops with the cancelSignal sentinel. onPostExecute dismisses the
 * dialog and, unless cancelled, shows any error and tells the callback whether everything saved.
 */
package com.valtevan;

import android.os.AsyncTask;

import com.garrivia.R;

final class SaveDocumentsTask extends AsyncTask {
    final SaveClickListener owner;
    final Object lock = new Object();
    /**
     * Read after each wait and reset to CANCELED before each prompt, so the save stops as
     * cancelled unless another value is set before the thread wakes.
     */
    SaveState state = SaveState.CANCELED;
    private Throwable error = null;
    /**
     * Identity sentinel for a cancelled prompt; onPostExecute compares by reference, so a cancel
     * shows no error and skips the callback.
     */
    private Throwable cancelSignal = new Throwable();

    SaveDocumentsTask(SaveClickListener dialog) {
        this.owner = dialog;
    }

    @Override
    protected final Object doInBackground(Object... files) {
        return saveDocuments((Integer[]) files);
    }

    private Throwable saveDocuments(Integer... indexes) {
        Throwable error = null;
        try {
            for (Integer num : indexes) {
                int index = num;
                Document document = this.owner.editor.getFileAt(index);
                EditorView editor = this.owner.editor.getEditorAt(index);
                // Indexes with no document, editor or text are skipped without error.
                if (document == null || editor == null || editor.getText() == null) {
                    continue;
                } else {
                    if (!document.hasEntry()) {
                        this.state = SaveState.CANCELED;
                        this.error = null;
                        // Ask on the UI thread how to save a non-local document and wait for the answer
                        this.owner.editor.post(new SaveAsPrompt(this, index, editor, document));
                        synchronized (this.lock) {
                            // Blocks the background thread until notify is called on lock; the
                            // switch below then reads the outcome.
                            this.lock.wait();
                        }
                        switch (this.state) {
                            case ERROR:
                                throw this.error;
                            case CANCELED:
                                throw this.cancelSignal;
                            default:
                                break;
                        }
                    }
                    // The first failure ends the loop, so later documents are not saved; those
                    // already published stay marked saved.
                    FileIoUtils.saveFile(this.owner.editor.getContext(), document, editor.getText(), document.encoding);
                    // The editor is marked saved on the UI thread, in onProgressUpdate.
                    publishProgress(new Integer[]{index});
                }
            }
            return error;
        } catch (Throwable rethrow) {
            error = rethrow;
        }
        return error;
    }

    @Override
    protected final void onPreExecute() {
        // Created on the UI thread before the background work, and stored on the listener so
        // onPostExecute can dismiss it.
        this.owner.progressDialog = new WheelDialog(this.owner.editor.getContext(), false);
        this.owner.progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(Object... indexes) {
        Integer[] num = (Integer[]) indexes;
        EditorView editorView = this.owner.editor.getEditorAt(num[0]);
        if (editorView != null) {
            editorView.getCommandStack().markSaved();
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean allSaved = false;
        Throwable error = (Throwable) result;
        AppUtils.dismissDialog(this.owner.progressDialog);
        // A cancelled prompt only dismisses the dialog; the callback is not told.
        if (error != this.cancelSignal) {
            if (error != null) {
                AppUtils.showMessage(this.owner.editor.getContext(), R.string.error_saving, error, true);
            }
            if (this.owner.callback != null) {
                if (error == null) {
                    allSaved = true;
                }
                this.owner.callback.onConfirm(allSaved);
            }
        }
    }
}
