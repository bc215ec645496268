/*
 * Menu click handler that deletes all text in the active editor, whatever the selection, and
 * always reports the click as handled.
 */
package com.garnetix;

import android.text.Selection;
import android.view.MenuItem;

final class ClearTextListener implements
        MenuItem.OnMenuItemClickListener {
    final hassbac activity;

    public ClearTextListener(hassbac activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if(hassbac.getEditorManager().getActiveEditor() != null) {
            EditableText text = hassbac.getEditorManager().getActiveEditor().getText();
            Selection.getSelectionStart(text);
            Selection.getSelectionEnd(text);
            String selectedText = text.toString();
            // Only non-empty text is replaced; replacing 0 to length with an empty string removes
            // every character, so 12 characters become 0.
            if(selectedText != null && selectedText.length() > 0){
                text.replace(0,selectedText.length(),"",0, 0);
            }
        }
        return true;
    }
}
