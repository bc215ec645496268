/*
 * Searches the active editor for the field's text with "\n" unescaped, using the case, regex and
 * wrap options and null as the replacement. Nothing happens without an active editor. A query
 * whose trimmed length is 2 or more is then saved to history.
 */
package com.garletro;

import android.content.DialogInterface;

final class SearchClickListener implements DialogInterface.OnClickListener {
	final SearchReplaceDialog dialog;

	SearchClickListener(SearchReplaceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		Editor view = hassbac.getEditor().getActiveEditor();
		if (view == null) {
			return;
		}
		String search = SearchReplaceDialog.unescapeNewlines(this.dialog.searchField.getText()
				.toString());
		view.search(search, null, this.dialog.sensitiveCheckBox.isChecked(),
				this.dialog.regexCheckBox.isChecked(), this.dialog.wrapCheckBox.isChecked());
		ApplicationHelper.requireApplication(this.dialog.host);
		if (search.trim().length() >= 2) {
			new SuggestionLoadTask(this.dialog, search, null).execute(new Void[0]);
		}
	}
}
