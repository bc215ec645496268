/*
 * Runs when a result arrives for the activity's pending work. On success, it first records the
 * given documents as recent files, then handles pendingIntent: a view or edit intent opens that
 * document, and a send-text intent inserts the shared text. On failure, a view or edit intent
 * still opens its document, otherwise an EditorDocument built from the activity alone is opened,
 * and shared text is inserted as well. restoreInProgress is cleared on both paths.
 */
package com.quanero;

import java.util.List;

public final class FileSaveCallback implements ResultCallback
{
    final hassbac activity;
    final List<EditorDocument> entries;

    public FileSaveCallback(final hassbac activity, final List<EditorDocument> entries)
    {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public final void onResult(final boolean success)
    {
        if (success)
        {
            for (EditorDocument file : this.entries)
            {
                this.activity.addRecentFile(file);
            }
            // load file
            if (hassbac.isViewOrEditIntent(this.activity.pendingIntent))
            {
                this.activity.openFile(new EditorDocument(this.activity, this.activity.pendingIntent));
            }
            else if (hassbac.isSendTextIntent(this.activity.pendingIntent))
            {
                this.activity.insertSharedText(this.activity.pendingIntent);
            }
        }
        else
        {
            if (hassbac.isViewOrEditIntent(this.activity.pendingIntent))
            {
                this.activity.openFile(new EditorDocument(this.activity, this.activity.pendingIntent));
            }
            else
            {
                this.activity.openFile(new EditorDocument(this.activity));
            }
            if (hassbac.isSendTextIntent(this.activity.pendingIntent))
            {
                this.activity.insertSharedText(this.activity.pendingIntent);
            }
        }
        this.activity.restoreInProgress = false;
    }
}
