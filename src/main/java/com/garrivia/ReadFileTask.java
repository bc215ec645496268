/*
 * Loads a document's text off the UI thread and hands it to the screen. onPreExecute shows a
 * progress dialog. doInBackground runs loadContent, which takes fallbackText when there is no
 * usable URI and otherwise reads lines through readContent. onPostExecute dismisses the dialog.
 * Failures are not thrown out of the background step: they are stored in errorMessage, and a
 * non-empty message makes onPostExecute show a toast instead of publishing the text.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import com.reader.lib.core.Decoder;
import com.reader.lib.core.DecoderStream;
import org.apache.commons.io.FilenameUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import callavik.matrto;

/**
 * Background task that reads a document from a UriSource into strContent, then passes the text to
 * fibrac.fileContent and runs the screen's reload on the UI thread (matr: matrto's onUndo; the
 * tool screens of MainActivity, request 42: their own reload, which reads fibrac.fileContent).
 */
final class ReadFileTask
extends AsyncTask {
    final Activity activity;
    /**
     * Charset for plain reads; the decrypting path sets it back to UTF-8.
     */
    String charset = "UTF-8";
    ProgressDialog dialog;
    /**
     * Set in loadContent from the source's isPlain, and read in readContent's finally block to
     * decide whether Decoder.release is called.
     */
    boolean encrypted = false;
    private final UriSource input;
    String errorMessage = "";
    String strContent = "";
    private final String fallbackText;
    private final Runnable reload;
    String text = "";

    ReadFileTask(matr activity, UriSource source, String fallbackText) {
        this(activity, source, fallbackText, () -> matrto.instance.onUndo());
    }

    ReadFileTask(Activity activity, UriSource source, String fallbackText, Runnable reload) {
        this.activity = activity;
        this.input = source;
        this.fallbackText = fallbackText;
        this.reload = reload;
    }

    private void loadContent() {
        try {
            if (this.input != null && this.input.uri != null && this.input.uri != Uri.EMPTY) {
                String path = this.input.path;
                // With no path, the display name comes from input.name and the content is read
                // plainly through the URI.
                if (TextUtils.isEmpty((CharSequence)path)) {
                    this.text = this.input.name;
                    this.readContent(this.input.uri, path, false);
                } else {
                    this.text = FilenameUtils.getName(path);
                    // A path whose source is not plain is read through Decoder with the path as
                    // its key, not through the URI.
                    this.encrypted = !this.input.isPlain();
                    if (this.encrypted) {
                        this.readContent(this.input.uri, path, true);
                    } else {
                        this.readContent(this.input.uri, path, false);
                    }
                }
            } else {
            	this.strContent = this.fallbackText;
                return;
            }
            return;
        }
        catch (Exception e) {
        	// getMessage can be null, so toString is the fallback; strContent is cleared so no
        	// partly read text is published.
        	this.errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
        	this.strContent = "";
            return;
        }
    }

    private void readContent(Uri uri, String key, boolean decrypt) throws IOException {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        if (decrypt) {
            this.charset = "UTF-8";
            // When Decoder is unavailable, br stays null and strContent keeps its earlier value.
            if (Decoder.isAvailable()) {
                DecoderStream dcs = Decoder.open(key);
                br = new BufferedReader(dcs);
            }
        } else {
            InputStream is = this.activity.getContentResolver().openInputStream(uri);
            if (is != null) {
                br = new BufferedReader(new InputStreamReader(is, this.charset));
            }
        }
        try {
        if (br != null) {
            do {
                String s;
                if ((s = br.readLine()) == null) {
                    break;
                }
                sb.append(s);
                // readLine drops the line end, so each line gets one "\n" back: "a\r\nb" becomes
                // "a\nb\n".
                sb.append("\n");
            } while (true);
            this.strContent = sb.toString();
        }
        } finally {
            // The nested finally makes Decoder.release run even when close throws.
            try {
                if (br != null) {
                    br.close();
                }
            } finally {
                if (this.encrypted) {
                    Decoder.release();
                }
            }
        }
        return;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        this.loadContent();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void)result);
        this.dialog.dismiss();
        if (!TextUtils.isEmpty((CharSequence)this.errorMessage)) {
            Toast.makeText(this.activity, (CharSequence)this.errorMessage, Toast.LENGTH_LONG).show();
            return;
        }
        // Line ends become single "\r": "a\r\nb\n" turns into "a\nb\n" and then "a\rb\r". Text
        // without any "\n" is left as it is.
        String content = this.strContent.replaceAll("\r\n", "\n");
        if (content.indexOf("\n", 0) != -1) {
            content = content.replaceAll("\n", "\r");
        }
        // Must be assigned before reload.run.
        fibrac.fileContent = content;
        this.reload.run();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here, on the UI thread, and onPostExecute dismisses it.
        this.dialog = new ProgressDialog(this.activity);
        this.dialog.setMessage((CharSequence)this.activity.getString(R.string.please_wait));
        this.dialog.show();
    }
}
