/*
 * Runs a find in the active editor using the dialog's search text and option boxes, then saves the
 * search to history.
 */
package com.lansaro;

import android.content.DialogInterface;

final class FindClickListener implements DialogInterface.OnClickListener {
    final SearchReplaceDialog owner;
    
    FindClickListener(SearchReplaceDialog searchReplaceDialog) {
        owner = searchReplaceDialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CodeEditorView view = hassbac.getEditorTabs().getActiveEditor();
        // With no active editor nothing happens, not even the history update.
        if (view != null) {
            String search = SearchReplaceDialog.unescape(owner.searchField.getText().toString());
            boolean matchCase = owner.sensitiveBox.isChecked();
            boolean useRegex = owner.regexBox.isChecked();
            boolean wrap = owner.wrapBox.isChecked();
            // null is passed as the replacement here, where the Replace button passes its replace
            // text.
            view.findText(search, null, matchCase, useRegex, wrap);
            ApplicationAccess.ensureApplication(owner.host);
            // Only searches with two or more non-blank characters are saved. The same task then
            // reloads both suggestion lists.
            if (search.trim().length() >= 2) {
                new SuggestionsTask(owner, search, null).execute(new Void[0]);
            }
        }
    }
}
