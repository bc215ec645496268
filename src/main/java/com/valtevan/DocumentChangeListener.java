/*
 * Reacts to edits of one open document by refreshing its tab title and managing its pending
 * autosave. The tab text gets a leading "*" while the editor's command stack is dirty. With
 * autosave on and an entry present, a dirty document with no pending save gets an AutoSaveRunnable
 * posted after autoSaveInterval and recorded in pendingSaves. A pending save is cancelled and
 * dropped once the document is clean again. The editor is notified of the change in every case.
 */
package com.valtevan;

import android.widget.TextView;

public final class DocumentChangeListener implements ChangeListener {
    final EditorTabs editor;
    private Document document;

    public DocumentChangeListener(EditorTabs editor, Document document) {
        this.editor = editor;
        this.document = document;
    }

    @Override
    public final void onChanged() {
        int index = this.editor.files.indexOf(this.document);
        if (index >= 0) {
            EditorView editorView = this.editor.getEditorAt(index);
            if (editorView != null) {
                boolean isDirty = editorView.getCommandStack().isDirty();
                TextView textView = this.editor.tabBar.getTab(index);
                if (!(textView == null || this.document == null)) {
                    StringBuilder sb = new StringBuilder(String.valueOf(isDirty ? "*" : ""));
                    textView.setText(sb.append(this.document.getName()).toString());
                }
                // pendingSaves holds at most one posted runnable per document, so repeated edits
                // don't stack up saves; a pending save is left as is while the document stays
                // dirty.
                if (this.editor.autoSave && this.document != null && this.document.hasEntry()) {
                    AutoSaveRunnable runnable = (AutoSaveRunnable) this.editor.pendingSaves.get(this.document);
                    if (runnable != null) {
                        if (!isDirty) {
                            this.editor.removeCallbacks(runnable);
                            this.editor.pendingSaves.remove(this.document);
                        }
                    } else if (isDirty) {
                        AutoSaveRunnable saveTask = new AutoSaveRunnable(this.editor, this.document);
                        this.editor.postDelayed(saveTask, this.editor.autoSaveInterval);
                        this.editor.pendingSaves.put(this.document, saveTask);
                    }
                }
            }
        }
        // Runs even when the document is no longer among the editor's files.
        this.editor.notifyFileChanged(this.document);
    }
}
