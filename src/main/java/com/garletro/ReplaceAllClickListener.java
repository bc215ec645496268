/*
 * Handles Replace All. It reads the search and replace text, with "\n" escapes turned into
 * newlines, plus the case and regex options. It then runs ReplaceAllTask against the active editor
 * on the low-priority executor; wrap is not passed. When either trimmed string has at least 2
 * characters, SuggestionLoadTask saves the strings to history and refreshes the suggestions.
 */
package com.garletro;

import android.content.DialogInterface;

final class ReplaceAllClickListener implements DialogInterface.OnClickListener {
	final SearchReplaceDialog dialog;

	ReplaceAllClickListener(SearchReplaceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Editor view = hassbac.getEditor().getActiveEditor();
		if (view == null) {
			return;
		}
		String search = SearchReplaceDialog.unescapeNewlines(this.dialog.searchField.getText()
				.toString());
		String replace = SearchReplaceDialog.unescapeNewlines(this.dialog.replaceField
				.getText().toString());
		boolean caseSensitive = this.dialog.sensitiveCheckBox.isChecked();
		boolean regex = this.dialog.regexCheckBox.isChecked();
		if (view.text != null) {
			ReplaceAllTask task = new ReplaceAllTask(view, view.getContext(),
					search, replace, caseSensitive, regex);
			task.executeOnExecutor(LowPriorityExecutor.instance, new Void[0]);
		}
		ApplicationHelper.requireApplication(this.dialog.host);
		if ((search.trim().length() >= 2) || (replace.trim().length() >= 2)) {
			new SuggestionLoadTask(this.dialog, search, replace).execute(new Void[0]);
		}
	}
}
