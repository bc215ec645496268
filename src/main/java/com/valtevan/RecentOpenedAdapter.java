package com.valtevan;

/**
 * Answer, on the screen's thread, for a document without a file met while saving all documents:
 * it has nowhere to be saved in place, so the save stops as cancelled (Save as saves it).
 */
final class RecentOpenedAdapter implements Runnable {
    final SaveDocumentsTask task;
    final int index;
    final EditorView editor;
    final Document document;

    RecentOpenedAdapter(SaveDocumentsTask task, int index, EditorView editor, Document document) {
        this.task = task;
        this.index = index;
        this.editor = editor;
        this.document = document;
    }

    @Override
    public void run() {
        synchronized (task.lock) {
            task.state = SaveState.CANCELED;
            task.lock.notify();
        }
    }
}
