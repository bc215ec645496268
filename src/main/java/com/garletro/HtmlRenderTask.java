package com.garletro;

import android.net.Uri;
import android.os.AsyncTask;

import com.quanero.ParserOptions;
import com.quanero.TextParser;

import java.io.File;

/**
 * Renders a Markdown text to HTML (the calculator editor's TextParser) off the main thread and
 * shows it in the preview, with the file's folder as base for relative links.
 */
final class HtmlRenderTask extends AsyncTask<Void, Void, String> {
    private final HtmlPreviewFragment fragment;
    private final String path;
    private final String text;
    private final String encoding;

    HtmlRenderTask(HtmlPreviewFragment fragment, String path, String text, String encoding) {
        this.fragment = fragment;
        this.path = path;
        this.text = text;
        this.encoding = encoding;
    }

    @Override
    protected String doInBackground(Void... params) {
        return TextParser.parse(text, ParserOptions.DEFAULT);
    }

    @Override
    protected void onPostExecute(String html) {
        if (fragment.webView != null)
            fragment.webView.loadDataWithBaseURL(path != null ? Uri.fromFile(new File(path)).toString() : null,
                    html, "text/html", encoding, null);
    }
}
