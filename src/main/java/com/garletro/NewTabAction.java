package com.garletro;

import com.garrivia.R;

/**
 * Opens a new untitled tab.
 */
final class NewTabAction extends MenuAction {
    final EditorMenuProvider owner;

    NewTabAction(EditorMenuProvider owner, hassbac activity) {
        super(activity, R.string.newtab, R.drawable.l_create, R.drawable.d_create);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        activity.openFileTab(new FileTab(activity));
    }
}
