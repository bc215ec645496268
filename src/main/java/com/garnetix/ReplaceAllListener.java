/*
 * Handles the dialog's neutral "Replace all" button. It reads both fields, turns each literal \n
 * into a newline, and starts a ReplaceAllTask on ThreadPerTaskExecutor for the active editor when
 * that editor has a document. It then calls ActivityHelper.loadApplication with the dialog's
 * editor and, if either text is long enough, starts a SuggestionLoadTask to save both texts to
 * history and reload the suggestions.
 */
package com.garnetix;

import android.content.DialogInterface;

//-------------------------------------------------------------------------------------------------
final class ReplaceAllListener implements DialogInterface.OnClickListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ SearchReplaceDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ ReplaceAllListener(final SearchReplaceDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// With no active editor the click does nothing at all, not even saving history.
		final EditorView view = hassbac.getEditorManager().getActiveEditor();

		if(view != null)
		{
			//Get the text from the fields
			final String searchText =
				SearchReplaceDialog.unescape(this.owner.searchField.getText().toString());
			final String replaceText =
				SearchReplaceDialog.unescape(this.owner.replaceField.getText().toString());

			// The wrap option is not read here; only case sensitivity and regex mode are passed to
			// ReplaceAllTask.
			final boolean sensitive = this.owner.sensitiveBox.isChecked();
			final boolean regex = this.owner.regexBox.isChecked();

			//Replace all occurrences of the searched text
			if(view.document != null)
				new ReplaceAllTask(
					view, view.getContext(), searchText, replaceText, sensitive, regex)
					.executeOnExecutor(ThreadPerTaskExecutor.instance);

			//Save the recent search
			new StringBuilder(String.valueOf(searchText)).append(" ->  ").append(replaceText);
			// This runs even when the editor has no document, after the replace step has been
			// skipped.
			ActivityHelper.loadApplication(this.owner.editor);

			// The trimmed length must be at least 2 for either text; for example " a " trims to
			// "a" (length 1), so on its own it would not be saved, but when either text qualifies
			// both are passed to SuggestionLoadTask.
			if((searchText.trim().length() >= 2) || (replaceText.trim().length() >= 2))
				new SuggestionLoadTask(this.owner, searchText, replaceText).execute();
		}
	}
}
