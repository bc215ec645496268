/*
 * Menu action that opens a new EditorDocument, built on the activity, through that activity's
 * openFile.
 */
package com.quanero;

import com.garrivia.R;

final class NewTabItem extends ToolAction {
    final MainMenuProvider provider;

    NewTabItem(MainMenuProvider mainMenuProvider, hassbac activity) {
        super(activity, R.string.newtab, R.drawable.l_create, R.drawable.d_create);
        this.provider = mainMenuProvider;
    }

    @Override
    public final void execute() {
        this.activity.openFile(new EditorDocument(this.activity));
    }
}
