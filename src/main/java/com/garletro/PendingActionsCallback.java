/*
 * Finishes startup once a restore step reports back. On success it records each FileTab in actions
 * as recent, then opens a tab for a view or edit intent, or inserts the text from a send intent.
 * On failure it opens a tab for a view or edit intent, or else a new FileTab for the host, and
 * still inserts any sent text. restorePending is cleared in both branches.
 */
package com.garletro;

import java.util.List;

public final class PendingActionsCallback implements ResultListener {
    final hassbac host;
    final List actions;

    public PendingActionsCallback(hassbac host, List actions) {
        this.host = host;
        this.actions = actions;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            for (Object object : actions) {
                // Every element must be a FileTab, or the cast throws.
                host.saveRecentFile((FileTab) object);
            }
            if (hassbac.isViewOrEditIntent(host.pendingIntent)) {
                host.openFileTab(new FileTab(host, host.pendingIntent));
            } else if (hassbac.isSendTextIntent(host.pendingIntent)) {
                host.insertSharedText(host.pendingIntent);
            }
        } else {
            if (hassbac.isViewOrEditIntent(host.pendingIntent)) {
                host.openFileTab(new FileTab(host, host.pendingIntent));
            } else {
                host.openFileTab(new FileTab(host));
            }
            if (hassbac.isSendTextIntent(host.pendingIntent)) {
                host.insertSharedText(host.pendingIntent);
            }
        }
        host.restorePending = false;
    }
}
