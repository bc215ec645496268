/*
 * Reacts to a change in one open file. It refreshes that file's tab label and keeps at most one
 * pending auto-save per file in esta.pendingSaves. When the editor becomes dirty it posts a
 * delayed AutoSaveRunnable on the pager, and when the editor is clean again it cancels that
 * runnable. The change is always forwarded to esta.notifyFileChanged, even when the file is not in
 * esta.fileSources.
 */
package com.garnetix;

import android.widget.TextView;

public final class AutoSaveListener
        implements ChangeListener {
    final esta pager;

    private FileHandle file;

    public AutoSaveListener(esta pager, FileHandle file) {
        this.pager = pager;
        this.file = file;
    }

    @Override
    public final void onChanged() {
        int index = esta.fileSources.indexOf(file);
        if (index >= 0) {
            EditorView editor = esta.getEditorAt(index);
            if (editor != null) {
                boolean dirty = editor.getCommandStack().isDirty();
                TextView selectedTab = esta.tabBar.getTabTextView(index);
                if (selectedTab != null && file != null)
                    selectedTab.setText("" + file
                            .getName());
                if (esta.autoSave && file != null && file.isValid()) {
                    // The map holds the runnable already posted for this file, so another dirty
                    // change does not post a second one. A clean editor removes both the posted
                    // callback and the map entry, which keeps the two in step.
                    AutoSaveRunnable autoSave = (AutoSaveRunnable) esta.pendingSaves.get(file);
                    if (autoSave != null) {
                        if (!dirty) {
                            pager.removeCallbacks(autoSave);
                            esta.pendingSaves.remove(file);
                        }
                    }
                    else if (dirty) {
                        AutoSaveRunnable autoSave2 = new AutoSaveRunnable(pager, file);
                        pager.postDelayed(autoSave2, esta.autoSaveInterval);
                        esta.pendingSaves.put(file, autoSave2);
                    }
                }
            }
        }
        esta.notifyFileChanged(file);
    }
}
