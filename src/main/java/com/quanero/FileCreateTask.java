/*
 * Creates a directory, named by the dialog's text, inside the host's current directory on a
 * background task. createFile returns null or the failure. handleResult then either reloads the
 * host to show the new entry or shows an error_saving message with the cause.
 */
package com.quanero;

import android.content.Context;

import com.garrivia.R;

import java.io.IOException;

final class FileCreateTask extends BackgroundTask {
    final CreateDirectoryConfirmListener owner;

    FileCreateTask(CreateDirectoryConfirmListener owner, Context context) {
        super(context, false);
        this.owner = owner;
    }

    /**
     * Returns null on success, otherwise the error. A false return from createDirectory becomes an
     * IOException, so both failure kinds reach handleResult the same way.
     */
    private Throwable createFile() {
        Throwable e = null;
        try {
            if (!(FileSaver.createDirectory(owner.dialog.host, owner.dialog.host.currentDir, owner.dialog.getText()))) {
                throw new IOException("File creation failed for " + owner.dialog.getText());
            }
        } catch (Throwable ex) {
            e = ex;
        }
        return e;
    }

    @Override
    public final void handleResult(Object result) {
        // A null result means success, and the cast also passes null through unchanged.
        final Throwable th = ((Throwable) result);
        if (th != null) {
            AppUtils.showError(owner.dialog.host, R.string.error_saving, th, true);
        } else {
            owner.dialog.host.reload();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return createFile();
    }
}
