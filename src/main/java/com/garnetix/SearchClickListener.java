/*
 * Handles the dialog's positive Search button. It calls findText on the active editor with the
 * unescaped search text, a null replacement and the three option boxes, then calls
 * ActivityHelper.loadApplication and saves the search to history when its trimmed length is at
 * least 2.
 */
package com.garnetix;

import android.content.DialogInterface;

//-------------------------------------------------------------------------------------------------
final class SearchClickListener implements DialogInterface.OnClickListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ SearchReplaceDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ SearchClickListener(final SearchReplaceDialog owner)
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

			//Perform the search
			view.findText(
				searchText, null, this.owner.sensitiveBox.isChecked(),
				this.owner.regexBox.isChecked(), this.owner.wrapBox.isChecked());

			//Save the recent search
			ActivityHelper.loadApplication(this.owner.editor);
			// Passing null as the replace text means SuggestionLoadTask saves only the search
			// history entry before reloading both lists.
			if(searchText.trim().length() >= 2)
				new SuggestionLoadTask(this.owner, searchText, null).execute();
		}
	}
}
