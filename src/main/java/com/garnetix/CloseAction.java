/*
 * Overflow menu entry shown with the settings label and icon; running it starts seta for a result
 * under request code 2, and seta reports on finish which editor preferences changed.
 */
package com.garnetix;

import android.content.Intent;

import com.garrivia.R;

final class CloseAction extends MenuEntry {
    final EditorOverflowMenu owner;

    /**
     * @see MenuEntry#MenuEntry(hassbac, int, int, int)
     */
    CloseAction(final EditorOverflowMenu owner, final hassbac activity) {
        super(activity, R.string.settings, R.drawable.ic_menu_settings,
                R.drawable.ic_menu_settings);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final Intent settingsIntent = new Intent();
        settingsIntent.setClass(this.owner.activity, seta.class);
        this.owner.activity.startActivityForResult(settingsIntent, 2);
    }
}
