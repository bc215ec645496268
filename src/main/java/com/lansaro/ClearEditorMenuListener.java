/*
 * Menu click handler that empties the active editor's text when an editor is open, and reports
 * every click as handled.
 */
package com.lansaro;

import android.text.Selection;
import android.view.MenuItem;

final class ClearEditorMenuListener implements MenuItem.OnMenuItemClickListener {
    final hassbac activity;
    public ClearEditorMenuListener(hassbac activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // With no active editor the click does nothing but still returns true.
        if(hassbac.getEditorTabs().getActiveEditor() != null) {
            LineIndexedText text = hassbac.getEditorTabs().getActiveEditor().getText();
            int selStart = Selection.getSelectionStart(text);
            int selEnd = Selection.getSelectionEnd(text);
            String currentText = text.toString();
            // Already-empty text is skipped; otherwise the whole range from 0 to its length is
            // replaced by zero characters of an empty string.
            if((currentText != null && currentText.length() > 0)) {
                text.replace(0, currentText.length(), "", 0, 0);
            }
        }
        return true; //processed menu item click
    }
}
