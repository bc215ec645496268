/*
 * Handles a tab's close button. It finds the tab index from the clicked view's position in
 * tabBar.tabs and closes that tab through hassbac.getEditorTabs(). When the editor has text, the
 * text is first passed to saveToHistory. Otherwise, for a tab with a document, onFileClosed is
 * notified after closing if that document has a file.
 */
package com.quanero;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    final TabBar tabBar;

    public TabClickListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View button) {
        // esta adds each close button to tabs at its tab's index, so indexOf gives the tab. An
        // unknown view gives -1, both lookups return null and nothing happens.
        int index = this.tabBar.tabs.indexOf(button);
        hassbac mainActivity = hassbac.instance;
        EditorView editor = esta.getEditorAt(index);
        EditorDocument file = esta.getFileAt(index);
        if (editor != null && editor.getText() != null) {
            EditorText text = editor.getText();
            String sourceKey = text.toString();
            mainActivity.saveToHistory(sourceKey);
            hassbac.getEditorTabs().closeTab(index);
            return;
        }
        if (editor != null && file != null) {
            hassbac.getEditorTabs().closeTab(index);
            if (file.hasFile()) {
                file.getTitle();
                FileCloseNotifier.onFileClosed(mainActivity);
            }
        }
    }
}
