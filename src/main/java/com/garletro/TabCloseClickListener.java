/*
 * Closes the tab whose close button was clicked, finding its index from the button's position in
 * the strip's tabContainers.
 */
package com.garletro;

import android.view.View;

/** Click listener for tab close actions. */
public final class TabCloseClickListener implements View.OnClickListener
{
	final TabStrip tabBar;

	public TabCloseClickListener(TabStrip tabBar)
	{
		this.tabBar = tabBar;
	}

	@Override
	public final void onClick(View view)
	{
		// A button not in the list gives -1, for which both lookups return null, so nothing is
		// closed.
		int tabIndex = tabBar.tabContainers.indexOf(view);
		hassbac currentActivity = hassbac.instance;
		Editor editorAt = EditorTabs.getEditorAt(tabIndex);
		FileTab fileAt = EditorTabs.getFileAt(tabIndex);

		// An editor with text has its text saved to history first and is then closed; the second
		// branch is reached only for an editor whose text is null.
		if (editorAt != null && editorAt.getText() != null)
		{
			currentActivity.saveHistory(editorAt.getText().toString());
			hassbac.getEditor().closeTab(tabIndex);
		} else if (editorAt != null && fileAt != null)
		{
			hassbac.getEditor().closeTab(tabIndex);
			if (fileAt.hasEntry())
			{
				String title = fileAt.getTitle();
				ApplicationHelper
						.requireApplication(currentActivity);
			}
		}
	}
}
