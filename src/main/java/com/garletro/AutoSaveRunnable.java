/*
 * Scheduled auto-save step for one tab. When run, it finds the tab's editor by its index in
 * EditorTabs.fileSources. It starts an AutoSaveTask only if a context exists, the file has an
 * entry and the editor's command stack reports unsaved changes.
 */
package com.garletro;

import com.garrivia.R;

import java.text.MessageFormat;

public final class AutoSaveRunnable implements Runnable {
    public FileTab file;
    final EditorTabs tabs;

    public AutoSaveRunnable(EditorTabs tabs, FileTab file) {
        this.tabs = tabs;
        this.file = file;
    }

    @Override
    public final void run() {
        Editor editor = EditorTabs.getEditorAt(EditorTabs.fileSources.indexOf(file));
        if ((tabs.getContext() != null) && (file.hasEntry())) {
            if ((editor != null) && (editor.getCommandStack().isModified())) {
                String message = MessageFormat.format(tabs.getContext().getString(R.string.auto_saving), file.getTitle());
                AppUtils.executeTask(new AutoSaveTask(this, tabs.getContext(), message, editor), new Void[0]);
            }
        }
    }
}
