/*
 * Loads a document's text on a background thread for the simpl screen and hands it on through the
 * static fibrac.fileContent. onPreExecute shows a progress dialog. doInBackground runs
 * loadContent, which either keeps the fallback text or reads the URI through readStream.
 * onPostExecute dismisses the dialog, then either shows errorMessage or normalizes line ends and
 * calls simpl.loadFileContents. The fields content, errorMessage, title, encoding and useDecoder
 * carry the state from the background step to the UI-thread callbacks.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import org.apache.commons.io.FilenameUtils;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a document off the UI thread and passes its text to the editor through fibrac.fileContent.
 */
final class PlotFileLoadTask extends AsyncTask {

    final simpl owner;
    private final UriSource request;
    private final String fallbackText;
    /**
     * Stays "" when a read fails, or when no reader could be made for a stream.
     */
    String content;
    /**
     * Charset for the plain stream reader; readStream sets it back to UTF-8 on the decoder path.
     */
    String encoding;
    /**
     * Non-empty only after a failure; onPostExecute checks it first, so an error takes precedence
     * over any text read.
     */
    String errorMessage;
    ProgressDialog progressDialog;
    String title;
    /**
     * Set by loadContent before readStream runs, because readStream's finally block releases the
     * Decoder only when this is true.
     */
    boolean useDecoder;

    PlotFileLoadTask(simpl simplActivity, UriSource source, String fallbackText) {
        errorMessage = "";
        content = "";
        title = "";
        encoding = "UTF-8";
        useDecoder = false;
        owner = simplActivity;
        request = source;
        this.fallbackText = fallbackText;
    }

    /**
     * Every Exception from opening or reading is caught here and recorded in errorMessage with
     * content cleared, so failures reach the UI only through fields and the method returns null.
     */
    private Void loadContent() {
        try {
            if (request == null || request.uri == null || request.uri == Uri.EMPTY) {
                // no document to read: use the given text as it is
                content = fallbackText;
            } else {
                String path = request.path;
                // With no path the document is opened through the content resolver and titled
                // from request.name.
                if (TextUtils.isEmpty(path)) {
                    title = request.name;
                    readStream(request.uri, path, false);
                } else {
                    title = FilenameUtils.getName(path);
                    boolean flag;
                    // The decoder path is taken only when request.isPlain() is false, and useDecoder
                    // keeps that choice for readStream.
                    if (!request.isPlain())
                        flag = true;
                    else
                        flag = false;
                    useDecoder = flag;
                    if (flag)
                        readStream(request.uri, path, true);
                    else
                        readStream(request.uri, path, false);
                }
            }
        } catch (Exception exception) {
            // getMessage can be null; toString still gives at least the exception's class name, so
            // errorMessage is non-empty and a toast is shown.
            errorMessage = exception.getMessage() != null ? exception.getMessage() : exception.toString();
            content = "";
        }
        return null;
    }

    /**
     * Rebuilds the text line by line with "\n" after each line, because readLine strips both "\n"
     * and "\r\n" ends; "a\r\nb" becomes "a\nb\n".
     */
    private void readStream(Uri uri, String path, boolean decode) throws IOException {
        BufferedReader bufferedReader;
        bufferedReader = null;

        StringBuilder stringbuilder = new StringBuilder();
        if (!decode) {
            InputStream inputstream = owner.getContentResolver().openInputStream(uri);
            if (inputstream != null)
                bufferedReader = new BufferedReader(new InputStreamReader(inputstream, encoding));
        } else {
            encoding = "UTF-8";
            if (Decoder.isAvailable()) {
                DecoderStream sourceReader = Decoder.open(path);
                bufferedReader = new BufferedReader(sourceReader);
            } else {
                // On this screen a missing decoder is reported as a failure instead of producing
                // empty text.
                errorMessage = "Decoder is not available";
            }
        }
        try {
        if (bufferedReader != null) {
            for (; ; ) {
                String line = bufferedReader.readLine();
                if (line == null)
                    break;
                stringbuilder.append(line);
                stringbuilder.append("\n");
            }

            content = stringbuilder.toString();
        }
        } finally {
            // The nested finally releases the decoder even if close throws, and both run even if
            // readLine throws.
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } finally {
                if (useDecoder)
                    Decoder.release();
            }
        }
    }

    protected final Object doInBackground(Object params[]) {
        return loadContent();
    }

    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        // Dismissed before either branch, so the dialog closes on both error and success.
        progressDialog.dismiss();
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(simpl.instance, errorMessage, Toast.LENGTH_LONG).show();
            return;
        } else {
            // Line ends are first unified to "\n" and then, if any exist, turned into "\r";
            // "x\r\ny\n" becomes "x\ny\n" and then "x\ry\r".
            String s = content.replaceAll("\r\n", "\n");
            int i = s.indexOf("\n", 0);
            if (i != -1)
                s = s.replaceAll("\n", "\r");
            // The text is handed over only through this static field, so it must be set before
            // simpl.loadFileContents is called.
            fibrac.fileContent = s;
            simpl.loadFileContents();
            return;
        }
    }

    /**
     * The dialog shown here is dismissed again in onPostExecute.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(simpl.instance);
        progressDialog.setMessage(owner.getString(R.string.please_wait));
        progressDialog.show();
    }
}
