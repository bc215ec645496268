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

/**
 * Reads the document MainActivity's tool screens picked to open (request 42) in the background,
 * puts its text into fibrac.fileContent (line ends as "\r") and then runs the screen's own
 * reload, which reads it from there. An error is shown in a toast and reloads nothing.
 */
final class FileOpenTask extends AsyncTask {
    final Activity activity;
    private final UriSource input;
    private final String fallbackText;
    private final Runnable reload;
    ProgressDialog dialog;
    String charset = "UTF-8";
    boolean encrypted = false;
    String errorMessage = "";
    String strContent = "";
    String text = "";

    FileOpenTask(Activity activity, UriSource source, String fallbackText, Runnable reload) {
        this.activity = activity;
        this.input = source;
        this.fallbackText = fallbackText;
        this.reload = reload;
    }

    private void loadContent() {
        try {
            // With no source or no URI, fallbackText is loaded and nothing is read.
            if (this.input != null && this.input.uri != null && this.input.uri != Uri.EMPTY) {
                String path = this.input.path;
                if (TextUtils.isEmpty((CharSequence) path)) {
                    this.text = this.input.name;
                    this.readContent(this.input.uri, path, false);
                } else {
                    this.text = FilenameUtils.getName(path);
                    this.encrypted = !this.input.isPlain();
                    this.readContent(this.input.uri, path, this.encrypted);
                }
            } else {
                this.strContent = this.fallbackText;
            }
        } catch (Exception e) {
            this.errorMessage = e.getMessage();
            this.strContent = "";
        }
    }

    /** Every line, the last included, gets a trailing "\n". */
    private void readContent(Uri uri, String key, boolean decrypt) throws IOException {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        if (decrypt) {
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
        if (br != null) {
            String s;
            while ((s = br.readLine()) != null) {
                sb.append(s);
                sb.append("\n");
            }
            br.close();
            this.strContent = sb.toString();
        }
        if (this.encrypted) {
            Decoder.release();
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        this.loadContent();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.dialog.hide();
        if (!TextUtils.isEmpty((CharSequence) this.errorMessage)) {
            Toast.makeText(this.activity, (CharSequence) this.errorMessage, Toast.LENGTH_LONG).show();
            return;
        }
        // "a\r\nb\n" becomes "a\rb\r".
        String content = this.strContent.replaceAll("\r\n", "\n");
        if (content.indexOf("\n", 0) != -1) {
            content = content.replaceAll("\n", "\r");
        }
        fibrac.fileContent = content;
        this.reload.run();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.dialog = new ProgressDialog(this.activity);
        this.dialog.setMessage((CharSequence) this.activity.getString(R.string.please_wait));
        this.dialog.show();
    }
}
