package com.garletro;

import android.text.Selection;
import android.view.MenuItem;

/** Click listener for the Clear text menu item. */
final class ClearTextMenuListener implements MenuItem.OnMenuItemClickListener
{
	final MainActivity activity;

	public ClearTextMenuListener(MainActivity activity)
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

		if (MainActivity.getEditor().getActiveEditor() != null)
		{
			text = MainActivity.getEditor().getActiveEditor().getText();
			selectionStart = Selection.getSelectionStart(text);
			selectionEnd = Selection.getSelectionEnd(text);
			content = text.toString();
			if (content != null && content.length() > 0)
				text.replace(0, content.length(), "", 0, 0);
		}
		return true;
	}
}
