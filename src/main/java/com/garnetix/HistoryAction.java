/*
 * Adds a history entry with a clock icon to the editor overflow menu; executing it starts
 * historyactivity from the menu's hassbac activity.
 */
package com.garnetix;

import android.content.Intent;

import com.garrivia.R;

final class HistoryAction extends MenuEntry {
    final EditorOverflowMenu overflowMenu;

    HistoryAction(EditorOverflowMenu editorOverflowMenu, hassbac hassbac) {
        super(hassbac, R.string.history_calc, R.drawable.ic_action_time_light,
                R.drawable.ic_action_time_light);
        overflowMenu = editorOverflowMenu;
    }

    @Override
    public final void execute() {
        hassbac hassbac = overflowMenu.activity;

        hassbac.startActivity(new Intent(hassbac, historyactivity.class));
    }
}
