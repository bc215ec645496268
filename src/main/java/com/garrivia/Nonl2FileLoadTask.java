package com.garrivia;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.io.FilenameUtils;
import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import storage.document.uri.UriSource;

/**
 * Loads text for nonl2 in the background and stores it in fibrac.fileContent. A toast reports any
 * failure.
 */
final class Nonl2FileLoadTask extends AsyncTask {

    ProgressDialog progressDialog;
    String errorMessage = "";
    String contents = "";
    String displayName = "";
    String encoding = "UTF-8";
    boolean useCrypto = false;

    private final UriSource source;
    private final String fallbackText;
    final nonl2 owner;

    Nonl2FileLoadTask(nonl2 owner, UriSource source, String fallbackText) {
        this.owner = owner;
        this.source = source;
        this.fallbackText = fallbackText;
    }

    /**
     * With decode set, reads through Decoder for path, but only if Decoder.isAvailable(). Otherwise
     * opens the URI with `encoding`. If no reader opens, contents keeps its earlier value.
     */
    private void readStream(Uri srcUri, String path, boolean decode) throws IOException {
        BufferedReader reader = null;

        StringBuilder builder = new StringBuilder();

        String line;

        if (decode) {
            encoding = "UTF-8";
            boolean ok = Decoder.isAvailable();
            if (ok == true) {
                DecoderStream stream = Decoder.open(path);
                reader = new BufferedReader(stream);
            } else {
                errorMessage = "Decoder is not available";
            }
        } else {
            InputStream srcStream = owner.getContentResolver().openInputStream(srcUri);
            if (srcStream != null) {
                reader = new BufferedReader(new InputStreamReader(srcStream, encoding));
            }
        }

        try {
        if (reader != null) {
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }

                // Rejoins lines with "\n", which also adds a trailing newline: "a\r\nb" becomes
                // "a\nb\n".
                builder.append(line);
                builder.append("\n");
            }

            contents = builder.toString();
        }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } finally {
                // Release depends on the useCrypto field, not on decode, so readSource must set the field
                // first.
                if (useCrypto) {
                    Decoder.release();
                }
            }
        }
    }

    private Void readSource() {
        String path;
        try {
            // If there is no source or URI, or the URI is the Uri.EMPTY instance itself,
            // fallbackText is used and nothing is read.
            if (source == null || source.uri == null || source.uri == Uri.EMPTY) {
                contents = fallbackText;
            } else {
                path = source.path;
                // An empty cipherPath means a plain read of the URI.
                if (TextUtils.isEmpty(path)) {
                    displayName = source.name;
                    readStream(source.uri, path, false);
                } else {
                    displayName = FilenameUtils.getName(path);
                    useCrypto = source.isPlain() ? false : true;
                    if (useCrypto) {
                        readStream(source.uri, path, true);
                    } else {
                        readStream(source.uri, path, false);
                    }
                }
            }
        } catch (Exception ex) {
            // A null exception message is replaced by the exception's description, so it is still
            // reported.
            errorMessage = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            contents = "";
        }
        return null;
    }

    @Override
    protected Void doInBackground(Object[] objects) {
        return readSource();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // dismiss the dialog
        progressDialog.dismiss();
        // On error, only the toast is shown. The text is left unchanged.
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(nonl2.instance, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            // Line ends become "\r" in fibrac.fileContent: "a\r\nb\n" becomes "a\rb\r".
            String stuff = contents.replaceAll("\r\n", "\n");
            int lineCount = stuff.indexOf("\n", 0);
            if(lineCount != -1) {
                fibrac.fileContent = stuff.replaceAll("\n", "\r");
            }
            else {
                fibrac.fileContent = stuff;
            }
            // The file is loaded only after the new text is in place.
            nonl2.loadTextFile();
        }
    }

    /**
     * Method invoked on opening
     * displays progressdialog to show user that background task is running
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the dialog exists when onPostExecute
        // dismisses it.
        progressDialog = new ProgressDialog(nonl2.instance);
        progressDialog.setMessage(owner.getString(R.string.please_wait));
        progressDialog.show();
    }
}
