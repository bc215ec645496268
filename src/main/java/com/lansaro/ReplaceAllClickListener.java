/*
 * Replaces every match in the active editor in a background task, then saves the search and
 * replacement texts to history.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;

final class ReplaceAllClickListener implements DialogInterface.OnClickListener {
    final SearchReplaceDialog owner;
    
    ReplaceAllClickListener(SearchReplaceDialog searchReplaceDialog) {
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
            // When the editor has no document, the replacement is skipped but history is still
            // saved.
            if (view.document != null) {
                Context context = view.getContext();
                // Case and regex options are passed to the task. The wrap box is not read here.
                ReplaceAllTask task = new ReplaceAllTask(view, context, search, replace, matchCase, useRegex);
                // Runs on Executors.instance, while the history task below uses execute() with its
                // default executor.
                task.executeOnExecutor(Executors.instance, new Void[0]);
            }
            new StringBuilder(String.valueOf(search)).append(" ->  ").append(replace);
            ApplicationAccess.ensureApplication(owner.host);
            // If either text has two or more non-blank characters, both are handed to the task.
            // For example, search "a" with replace "bc" still passes "a".
            if (search.trim().length() >= 2 || replace.trim().length() >= 2) {
                new SuggestionsTask(owner, search, replace).execute(new Void[0]);
            }
        }
    }
}
