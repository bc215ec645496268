/*
 * Runs a delayed autosave for one document of the tab editor, posted by DocumentChangeListener.
 * When it fires, it looks up the document's editor and starts an AutoSaveTask, but only if the
 * editor has a context, the document has an entry, the view exists and its command stack is still
 * dirty; otherwise it does nothing.
 */
package com.valtevan;

import com.garrivia.R;

import java.text.MessageFormat;

public final class AutoSaveRunnable implements Runnable {
    final EditorTabs editor;
    public Document document;

    public AutoSaveRunnable(EditorTabs editor, Document document) {
        this.editor = editor;
        this.document = document;
    }

    @Override
    public final void run() {
        // The editor is looked up by the document's position at run time, so a reordered tab list
        // still resolves to this document's view.
        EditorView editorView = this.editor.getEditorAt(this.editor.files.indexOf(this.document));
        if (this.editor.getContext() != null
                && this.document.hasEntry()
                && editorView != null
                && editorView.getCommandStack().isDirty())  {
            AppUtils.executeTask(new AutoSaveTask(this,
                    this.editor.getContext(),
                    MessageFormat.format(this.editor.getContext().getString(R.string.auto_saving), new Object[]{this.document.getName()}),
                    editorView),
                    (Object[]) new Void[0]);
        }
    }
}
