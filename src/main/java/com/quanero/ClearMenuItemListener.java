/*
 * Menu click handler that empties the text of the active editor, reached through
 * hassbac.getEditorTabs(), and always reports the click as handled.
 */
package com.quanero;

import android.text.Selection;
import android.view.MenuItem;

final class ClearMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final hassbac activity;

    public ClearMenuItemListener(hassbac activity) {
        this.activity = activity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        if (hassbac.getEditorTabs().getActiveEditor() != null) {
            EditorText sb = hassbac.getEditorTabs().getActiveEditor().getText();
            int sStart = Selection.getSelectionStart(sb);
            int sEnd = Selection.getSelectionEnd(sb);
            String text = sb.toString();
            if (text != null && text.length() > 0) {
                // Replaces the whole range from 0 to the length with an empty string; already
                // empty text is left untouched.
                sb.replace(0, text.length(), "", 0, 0);
            }
        }
        // Returning true consumes the click even when no editor is active.
        return true;
    }
}
