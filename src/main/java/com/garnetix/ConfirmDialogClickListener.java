/*
 * Listens for button presses on a dialog and keeps the HistoryListFragment it was built with as
 * its owner.
 */
package com.garnetix;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {

    ConfirmDialogClickListener(HistoryListFragment historyListFragment) {
        owner = historyListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    final HistoryListFragment owner;
}
