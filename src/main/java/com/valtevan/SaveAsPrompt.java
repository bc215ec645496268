package com.valtevan;

/**
 * Run on the UI thread by SaveDocumentsTask for a document without a file: the document goes to
 * the save-as screen (its answer, request 6, writes it) and this save pass stops as cancelled.
 */
final class SaveAsPrompt implements Runnable {
    final SaveDocumentsTask task;
    final int index;
    final EditorView editor;
    final Document document;

    SaveAsPrompt(SaveDocumentsTask task, int index, EditorView editor, Document document) {
        this.task = task;
        this.index = index;
        this.editor = editor;
        this.document = document;
    }

    @Override
    public final void run() {
        if (txte.instance != null)
            SaveMenuListener.saveAs(txte.instance, document, index);
        synchronized (task.lock) {
            task.state = SaveState.CANCELED;
            task.lock.notify();
        }
    }
}
