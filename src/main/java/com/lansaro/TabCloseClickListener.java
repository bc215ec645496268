/*
 * Handles a tab's close button: it finds the tab index and closes that tab through the editor
 * tabs.
 */
package com.lansaro;

import android.view.View;

public final class TabCloseClickListener implements View.OnClickListener {
    final TabStrip tabStrip;
    
    public TabCloseClickListener(TabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }
    @Override
    public final void onClick(View view) {
        // openFileWithText adds each close button to tabLabels in tab order, so its position is
        // the tab index; a missing view gives -1 and nothing is closed.
        int index = tabStrip.tabLabels.indexOf(view);
        hassbac activity = hassbac.instance; 
        CodeEditorView editor = esta.getEditorAt(index);
        Document file = esta.getFileAt(index);
        // When the editor has text, that text is saved to history before the tab is closed.
        if(editor != null && editor.getText() != null) {
            activity.saveHistory(editor.getText().toString()); //Save history
            hassbac.getEditorTabs().closeTab(index);
        }
        else if(editor != null && file != null) {
            hassbac.getEditorTabs().closeTab(index);
            if(file.exists()) {
                file.getTitle();
                TabCloseHelper.onFileTabClosed(activity);
            }
        }
    }
}
