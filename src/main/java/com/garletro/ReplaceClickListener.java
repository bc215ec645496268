/*
 * Passes the unescaped search and replace strings, with the case, regex and wrap options, to the
 * active editor's search; it does nothing when no editor is active. Each string whose trimmed
 * length is at least 2 is then saved to history through SuggestionLoadTask; for example "ab" is
 * saved, " a " is not.
 */
package com.garletro;

import android.content.DialogInterface;

final class ReplaceClickListener implements DialogInterface.OnClickListener {
	final SearchReplaceDialog dialog;

	ReplaceClickListener(SearchReplaceDialog dialog) {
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
		view.search(search, replace, this.dialog.sensitiveCheckBox.isChecked(),
				this.dialog.regexCheckBox.isChecked(), this.dialog.wrapCheckBox.isChecked());
		ApplicationHelper.requireApplication(this.dialog.host);
		if ((search.trim().length() >= 2) || (replace.trim().length() >= 2)) {
			new SuggestionLoadTask(this.dialog, search, replace).execute(new Void[0]);
		}
	}
}
