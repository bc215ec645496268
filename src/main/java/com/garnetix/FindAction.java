/*
 * Menu entry with the equations label: running it clears the static hassbac.sessionFlag and then
 * asks the owner's activity to start evaluation, whereas ReplaceAction sets that flag.
 */
package com.garnetix;

import com.garrivia.R;

final class FindAction extends MenuEntry {
    final EditorOverflowMenu owner;

    /**
     * @see MenuEntry#MenuEntry(hassbac, int, int, int)
     */
    FindAction(final EditorOverflowMenu owner, final hassbac activity) {
        super(activity, R.string.equations, R.drawable.equationicon,
                R.drawable.equationicon);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final hassbac activity = this.owner.activity;
        hassbac.sessionFlag = false;

        activity.startEvaluation();
    }
}
