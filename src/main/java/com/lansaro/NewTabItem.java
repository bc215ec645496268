/*
 * Overflow-menu action that creates a new Document for the activity and opens it in the editor.
 */
package com.lansaro;

import com.garrivia.R;

final class NewTabItem extends MenuAction
{

    final EditorOverflowMenuProvider owner;

    NewTabItem(EditorOverflowMenuProvider provider, hassbac main)
    {
        super(main, R.string.newtab, R.drawable.l_create, R.drawable.d_create);
        owner = provider;
    }

    @Override
    public final void perform()
    {
        // Uses the activity field inherited from MenuAction, not the provider held in owner.
        Document document = new Document(activity);
        activity.openFile(document);
    }
}
