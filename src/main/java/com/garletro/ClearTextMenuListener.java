/*
 * Menu click handler that empties the whole text of the active editor in the shared editor tabs,
 * and does nothing when no editor is active.
 */
package com.garletro;

import android.text.Selection;
import android.view.MenuItem;

/** Click listener for the Clear text menu item. */
final class ClearTextMenuListener implements MenuItem.OnMenuItemClickListener
{
	final hassbac activity;

	public ClearTextMenuListener(hassbac activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		CodeEditorText text;
		String content;
		int selectionStart;
		int selectionEnd;

		if (hassbac.getEditor().getActiveEditor() != null)
		{
			text = hassbac.getEditor().getActiveEditor().getText();
			selectionStart = Selection.getSelectionStart(text);
			selectionEnd = Selection.getSelectionEnd(text);
			content = text.toString();
			// The range from 0 to the length is replaced by the empty string, and empty content is
			// skipped so no edit is made.
			if (content != null && content.length() > 0)
				text.replace(0, content.length(), "", 0, 0);
		}
		// Returning true marks the click as handled whether or not any text was cleared.
		return true;
	}
}
