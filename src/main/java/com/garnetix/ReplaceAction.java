/*
 * Menu entry with the curves label: running it calls hassbac.restoreFitModel and sets the static
 * sessionFlag to true, and only then asks the owner's activity to start evaluation.
 */
package com.garnetix;

import com.garrivia.R;

final class ReplaceAction extends MenuEntry {
    final EditorOverflowMenu owner;

    /**
     * @see MenuEntry#MenuEntry(hassbac, int, int, int)
     */
    ReplaceAction(final EditorOverflowMenu owner, final hassbac activity) {
        super(activity, R.string.curves, R.drawable.graphicon,
                R.drawable.graphicon);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final hassbac activity = this.owner.activity;
        hassbac.restoreFitModel();
        hassbac.sessionFlag = true;

        activity.startEvaluation();
    }
}
