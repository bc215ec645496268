/*
 * Reacts to edits in one tab. It marks the tab title with a leading "*" while the editor has
 * unsaved changes, and it keeps at most one pending AutoSaveRunnable per file in
 * EditorTabs.scheduledSaves. A runnable is posted after autoSaveInterval when changes appear and
 * cancelled when they disappear. EditorTabs.notifyFileChanged runs on every call, even when the
 * file is no longer among the open tabs.
 */
package com.garletro;

import android.widget.TextView;

public final class EditorTextWatcher implements ChangeListener {
    private FileTab file;
    final EditorTabs tabs;

    public EditorTextWatcher(EditorTabs tabs, FileTab file) {
        this.tabs = tabs;
        this.file = file;
    }

    @Override
    public final void onChange() {
        int index = EditorTabs.fileSources.indexOf(file);
        if (index >= 0) {
            Editor editor = EditorTabs.getEditorAt(index);
            if (editor != null) {
                boolean changed = editor.getCommandStack().isModified();
                TextView tabView = EditorTabs.tabBar.getTabAt(index);
                if (tabView != null) {
                    if (file != null) {
                        tabView.setText((changed ? "*" : "") + file.getTitle());
                    }
                }

                if ((EditorTabs.autoSave) && (file != null) && (file.hasEntry())) {
                    // An existing entry means a save is already queued, so further edits don't
                    // push it back.
                    AutoSaveRunnable task = (AutoSaveRunnable) EditorTabs.scheduledSaves.get(file);
                    if (task != null) {
                        if (!changed) {
                            tabs.removeCallbacks(task);
                            EditorTabs.scheduledSaves.remove(file);
                        }
                    } else if (changed) {
                        task = new AutoSaveRunnable(tabs, file);
                        tabs.postDelayed(task, EditorTabs.autoSaveInterval);
                        EditorTabs.scheduledSaves.put(file, task);
                    }
                }
            }
        }

        EditorTabs.notifyFileChanged(file);
    }
}
