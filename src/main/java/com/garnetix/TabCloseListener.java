package com.garnetix;

import android.view.View;

/**
 * Listener for tab close button clicks.
 * Closes the tab associated with the clicked button.
 */
public final class TabCloseListener implements View.OnClickListener {
    final TabStrip stripAdapter;

    public TabCloseListener(TabStrip stripAdapter) {
        this.stripAdapter = stripAdapter;
    }

    @Override
    public final void onClick(View v) {
        // Find the index of the button that was clicked
        int index = stripAdapter.tabLabels.indexOf(v);
        hassbac app = hassbac.instance;
        EditorView editor = esta.getEditorAt(index);
        FileHandle file = esta.getFileAt(index);
        if (editor != null && editor.getText() != null) {
            // Keep the text in the history before closing
            app.saveHistory(editor.getText().toString());
            hassbac.getEditorManager().closeTab(index);
        } else if (editor != null && file != null) {
            hassbac.getEditorManager().closeTab(index);
            if (file.isValid()) {
                file.getName();
                ActivityHelper.loadApplication(app);
            }
        }
    }
}
