/*
 * Menu entry with the new-tab label and two icons; running it creates a FileHandle for the
 * inherited activity field and passes it to that activity's openFile.
 */
package com.garnetix;

import com.garrivia.R;

final class SaveAction extends MenuEntry {
    final EditorOverflowMenu owner;

    /**
     * @see MenuEntry#MenuEntry(hassbac, int, int, int)
     */
    SaveAction(final EditorOverflowMenu owner, final hassbac activity) {
        super(activity, R.string.newtab, R.drawable.l_create,
                R.drawable.d_create);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.activity.openFile(new FileHandle(this.activity));
    }
}
