/*
 * Handles the dialog's negative button, which performs a single replace, not a cancel. It calls
 * findText on the active editor with the unescaped search and replace texts and the three option
 * boxes, then calls ActivityHelper.loadApplication and saves both texts to history when either is
 * long enough.
 */
package com.garnetix;

import android.content.DialogInterface;

//-------------------------------------------------------------------------------------------------
final class ReplaceListener implements DialogInterface.OnClickListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ SearchReplaceDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ ReplaceListener(final SearchReplaceDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// With no active editor the click does nothing.
		final EditorView view = hassbac.getEditorManager().getActiveEditor();

		if(view != null)
		{
			//Get the text from the fields
			final String searchText =
				SearchReplaceDialog.unescape(this.owner.searchField.getText().toString());
			// A non-null replacement is what makes findText replace rather than only search;
			// SearchClickListener passes null instead.
			final String replaceText =
				SearchReplaceDialog.unescape(this.owner.replaceField.getText().toString());

			//Replace the searched text
			view.findText(
				searchText, replaceText, this.owner.sensitiveBox.isChecked(),
				this.owner.regexBox.isChecked(), this.owner.wrapBox.isChecked());

			//Save the recent search
			new StringBuilder(String.valueOf(searchText)).append(" ->  ").append(replaceText);
			// Unlike ReplaceAllListener, this path does not check view.document before calling
			// findText.
			ActivityHelper.loadApplication(this.owner.editor);

			// History is saved only when a trimmed text has at least 2 characters, which matches
			// the two-character autocomplete threshold set in SearchReplaceDialog.
			if((searchText.trim().length() >= 2) || (replaceText.trim().length() >= 2))
				new SuggestionLoadTask(this.owner, searchText, replaceText).execute();
		}
	}
}
