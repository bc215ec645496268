/*
 * Loads text from a UriSource on a background thread and hands it on with normalised line breaks.
 * onPreExecute shows a progress dialog. doInBackground runs readSource, which picks a read path
 * and fills content or errorMessage. onPostExecute dismisses the dialog, then either toasts the
 * error or stores the text in fibrac.fileContent and calls func1.useSecondLine. The fields carry
 * the result from the worker thread to the UI-thread step.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import org.apache.commons.io.FilenameUtils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class FileLoadTask3
        extends AsyncTask {
    /**
     * An empty errorMessage means success; onPostExecute checks it before using content.
     */
    String errorMessage = "";
    final func1 owner;
    private final UriSource source;
    String content = "";
    String displayName = "";
    /**
     * Charset for the ContentResolver path; the decode path resets it to UTF-8.
     */
    String encoding = "UTF-8";
    /**
     * Set by readSource and read in readContent's finally block to decide whether Decoder.release
     * runs.
     */
    boolean useSpecialReader = false;
    private final String fallbackText;
    ProgressDialog progressDialog;

    FileLoadTask3(func1 ownerActivity, UriSource data, String fallback) {
        owner = ownerActivity;
        source = data;
        fallbackText = fallback;
    }

    private Void readSource() {
        try {
            // With no usable uri, the fallback text becomes the content and nothing is read.
            if ((source != null) && (source.uri != null) && (source.uri != Uri.EMPTY)) {
                String filePath = source.path;
                // Without a file path, the uri is read through the ContentResolver and the
                // source's own name is shown.
                if (TextUtils.isEmpty(filePath)) {
                    displayName = source.name;
                    readContent(source.uri, filePath, false);
                } else {
                    displayName = FilenameUtils.getName(filePath);
                    useSpecialReader = !source.isPlain();
                    if (useSpecialReader) {
                        readContent(source.uri, filePath, true);
                    } else {
                        readContent(source.uri, filePath, false);
                    }
                }
            } else {
                content = fallbackText;
            }
        } catch (Exception e) {
            // Any read failure is reported through errorMessage, using toString when the exception
            // has no message, and partial content is dropped.
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            content = "";
        }
        return null;
    }

    private void readContent(Uri uri, String path, boolean decode)
            throws IOException {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        if (decode) {
            encoding = "UTF-8";
            // If the decoder cannot be used, reader stays null, content is left unchanged and only
            // errorMessage is set.
            if (Decoder.isAvailable()) {
                DecoderStream decStream = Decoder.open(path);
                reader = new BufferedReader(decStream);
            } else {
                errorMessage = "Decoder is not available";
            }
        } else {
            ContentResolver resolver = owner.getContentResolver();
            InputStream inputStream = resolver.openInputStream(uri);
            if ((inputStream != null)) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, this.encoding);
                reader = new BufferedReader(inputStreamReader);
            }
        }
        try {
            if (reader != null) {

                String line;
                // readLine strips \n, \r or \r\n endings and each line gets one \n back, so
                // "a\r\nb" becomes "a\nb\n".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }

                content = sb.toString();
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } finally {
                if (useSpecialReader) {
                    Decoder.release();
                }
            }
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return readSource();
    }

    @Override
    protected final void onPostExecute(Object m) {
        super.onPostExecute((Void) m);

        progressDialog.dismiss();

        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(func1.appContext, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            // Line breaks end up as single \r characters: "a\r\nb\n" becomes "a\nb\n" and then
            // "a\rb\r".
            String converted = content.replaceAll("\r\n", "\n");
            if ((converted.indexOf("\n", 0) != -1)) {
                converted = converted.replaceAll("\n", "\r");
            }
            fibrac.fileContent = converted;
            func1.useSecondLine();
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(func1.appContext);
        progressDialog.setMessage(owner.getString(R.string.please_wait));
        progressDialog.show();
    }
}
