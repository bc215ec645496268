/*
 * Loads text from a document Uri on a background thread and hands it to the UI when done.
 * onPreExecute shows a progress dialog, and doInBackground runs load, which uses the fallback
 * text, a read through Decoder, or a plain read through the content resolver. onPostExecute then
 * dismisses the dialog and either toasts errorMessage or passes the content on. The fields
 * errorMessage, content, displayName, encoding and decrypt are written on the worker thread and
 * read later in onPostExecute.
 */
package com.garrivia;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import org.apache.commons.io.FilenameUtils;
import storage.document.uri.UriSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class LoadTextTask extends AsyncTask {

    ProgressDialog progressDialog;
    final IntFuncActivity activity;
    private final UriSource source;
    private final String fallbackText;
    String errorMessage;
    String content;
    String displayName;
    String encoding;
    boolean decrypt;

    LoadTextTask(final IntFuncActivity activity, final UriSource source, final String fallbackText) {

        this.errorMessage = "";
        this.content = "";
        this.displayName = "";
        // Charset for the plain read through the content resolver; the decoded branch of
        // readSource also resets it to UTF-8.
        this.encoding = "UTF-8";
        this.decrypt = false;
        this.activity = activity;
        this.source = source;
        this.fallbackText = fallbackText;
    }

    private Void load() {

        try {
            // A null source or Uri, or the Uri.EMPTY instance, shows the fallback text with no
            // error.
            if (this.source == null || this.source.uri == null || this.source.uri == Uri.EMPTY) {
                this.content = fallbackText;
            } else {

                final String path;

                // A non-empty path picks the display name from its last segment and is what
                // Decoder.open receives.
                if (!TextUtils.isEmpty(path = this.source.path)) {

                    this.displayName = FilenameUtils.getName(path);
                    // This must be set before readSource, because readSource's finally block reads
                    // decrypt to decide on Decoder.release().
                    decrypt = !source.isPlain();
                    if (decrypt) {
                        readSource(source.uri, path, true);
                    } else {
                        readSource(source.uri, path, false);
                    }

                } else {

                    this.displayName = source.name;
                    // path is null or empty here, so the Uri is read as plain text.
                    readSource(source.uri, path, false);
                }
            }
        } catch (Exception ex) {

            // An exception with a null message stores its description instead, so it is still
            // reported.
            this.errorMessage = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            this.content = "";
        }

        return null;
    }

    /**
     * Reads the whole source line by line and appends a newline after each line, so the content
     * always ends with one. For example, a file holding "a\r\nb" becomes "a\nb\n". If no reader is
     * built, content keeps its earlier value.
     */
    private void readSource(final Uri uri, final String path, final boolean decode) throws IOException {
        BufferedReader bufferedReader = null;
        final StringBuilder stringBuilder = new StringBuilder();

        if (decode) {

            encoding = "UTF-8";

            // If this is false, no reader is built and the load reports an error.
            if (Decoder.isAvailable()) {

                final DecoderStream decoderStream = Decoder.open(path);
                bufferedReader = new BufferedReader(decoderStream);
            } else {
                errorMessage = "Decoder is not available";
            }

        } else {

            final InputStream inputStream = activity.getContentResolver().openInputStream(uri);

            if (inputStream != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));
            }
        }

        try {
        if (bufferedReader != null) {

            String line;

            while (true) {
                // readLine drops "\n", "\r" or "\r\n" endings, so the mixed endings in a file all
                // become "\n" here.
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }

            content = stringBuilder.toString();
        }
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } finally {
                // This checks the decrypt field, not decode, so Decoder.release() runs whenever decrypt is
                // set, even if Decoder.isAvailable() returned false and nothing was read.
                if (decrypt) {

                    Decoder.release();
                }
            }
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return load();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground always returns null, so this cast never fails.
        super.onPostExecute((Void) result);

        // progressDialog is only set in onPreExecute, so this relies on that method having run
        // first.
        progressDialog.dismiss();

        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(IntFuncActivity.instance, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            //Display content
            String output = content.replaceAll("\r\n", "\n");
            // After "\r\n" has been collapsed to "\n", every "\n" becomes "\r". For example,
            // "a\nb\n" becomes "a\rb\r". Text with no newline is stored unchanged.
            fibrac.fileContent = (output.indexOf("\n", 0) != -1 ? output.replaceAll("\n", "\r") : output);
            AppState2.instance.showPlotLayout();
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(IntFuncActivity.instance);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.show();

    }
}
