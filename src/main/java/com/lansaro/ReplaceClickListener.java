/*
 * Replaces the next match in the active editor with the replace text, using the case, regex and
 * wrap boxes. It then saves both texts to history.
 */
package com.lansaro;

import android.content.DialogInterface;

final class ReplaceClickListener implements DialogInterface.OnClickListener {
    final SearchReplaceDialog owner;
    
    ReplaceClickListener(SearchReplaceDialog searchReplaceDialog) {
        owner = searchReplaceDialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CodeEditorView view = hassbac.getEditorTabs().getActiveEditor();
        if (view != null) {
            String search = SearchReplaceDialog.unescape(owner.searchField.getText().toString());
            String replace = SearchReplaceDialog.unescape(owner.replaceField.getText().toString());
            boolean matchCase = owner.sensitiveBox.isChecked();
            boolean useRegex = owner.regexBox.isChecked();
            boolean wrap = owner.wrapBox.isChecked();
            // The non-null replace text is what separates this call from the find-only call made
            // by the Search button.
            view.findText(search, replace, matchCase, useRegex, wrap);
            new StringBuilder(String.valueOf(search)).append(" ->  ").append(replace);
            ApplicationAccess.ensureApplication(owner.host);
            // Both texts go to the task if either has at least two non-blank characters. An empty
            // replace text is passed too, because it is not null.
            if (search.trim().length() >= 2 || replace.trim().length() >= 2) {
                new SuggestionsTask(owner, search, replace).execute(new Void[0]);
            }
        }
    }
}
