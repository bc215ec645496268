/*
 * Background task that creates a file named by the CreateFileDialog's text in the host's current
 * directory. doInBackground returns null on success or the Throwable that stopped the work.
 * handleResult then shows the error_saving message or reloads the host so the new file appears.
 */
package com.quanero;

import android.content.Context;

import com.garrivia.R;

import java.io.IOException;

final class CreateFileTask extends BackgroundTask
{
    final CreateFileConfirmListener listener;

    CreateFileTask(final CreateFileConfirmListener listener, final Context context)
    {
        super(context, false);

        this.listener = listener;
    }

    private Throwable createFile()
    {
        Throwable result = null;
        try
        {
            // A false return is turned into an IOException, so both kinds of failure reach
            // handleResult the same way, as a Throwable.
            if (!FileSaver.createFile(this.listener.dialog.host, this.listener.dialog.host.currentDir, listener.dialog.getText()))
            {  // file creation failed
                throw new IOException("File creation failed for " + listener.dialog.getText());
            }
        }
        catch (final Throwable ex)
        {
            // Catching Throwable means any failure, not only I/O, is returned as the result
            // instead of being thrown from the background.
            result = ex; // the exception
        }
        return result;
    }

    @Override
    public final void handleResult(final Object object)
    {
        final Throwable error = (Throwable) object; // the exception or null
        if (error != null)
        { // failed
            AppUtils.showError(this.listener.dialog.host, R.string.error_saving, error, true);
        }
        else
        {
            this.listener.dialog.host.reload();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params)
    {
        return createFile();
    }
}
