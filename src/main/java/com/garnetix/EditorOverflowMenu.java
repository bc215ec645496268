/*
 * Supplies the editor's overflow submenu entries. The base provider calls addItems on each prepare
 * and shows the entries in the order added.
 */
package com.garnetix;

import android.annotation.SuppressLint;

import java.util.List;

/**
 * Overflow menu provider that lists the editor actions.
 */
public final class EditorOverflowMenu extends OverflowMenuProvider {

    /**
     * Suppresses lint's private-resource check, since the base constructor uses an appcompat
     * overflow icon.
     */
    @SuppressLint({ "PrivateResource" })
    public EditorOverflowMenu(hassbac activity) {
        super(activity);
    }

    @Override
    protected final void addItems(List items) {

        // Each action receives this provider and the activity.
        items.add(new FindAction(this, activity));
        items.add(new ReplaceAction(this, activity));
        items.add(new SaveAction(this, activity));
        items.add(new CloseAction(this, activity));
        items.add(new OpenAction(this, activity));
        items.add(new HistoryAction(this, activity));
    }
}
