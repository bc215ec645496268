/*
 * Shows the editor's active file in a WebView, choosing HTML or Markdown from the document's
 * syntax name or the file extension. HTML text is loaded directly with the file's location as base
 * URL, while Markdown is handed to HtmlRenderTask to render off the UI thread. The public webView
 * field must be set before onViewCreated runs, or nothing is shown.
 */
package com.garletro;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

/***
 * Fragment to render HTML preview
 */
public final class HtmlPreviewFragment extends android.support.v4.app.Fragment {
    public WebView webView;

    // Runs once the view exists: renders the active file as HTML or Markdown.
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing renders unless the activity is hassbac and webView was assigned, since the
        // active editor and file are read through hassbac.getEditor().
        if(this.webView != null && (this.getActivity() instanceof hassbac)) {
            Editor editor = hassbac.getEditor().getActiveEditor();
            FileTab file = hassbac.getEditor().getActiveFile();
            if(editor != null && file != null) {
                // Empty text leaves the WebView untouched, so an empty file shows whatever was
                // loaded before.
                if(!TextUtils.isEmpty(editor.getText())) {
                    boolean html = false;
                    boolean markdown = false;

                    Document textDocument = editor.getText().syntax;
                    // A syntax named "HTML" wins over the extension, so an HTML-highlighted file
                    // named notes.txt still renders as HTML.
                    if(textDocument != null && "HTML".equals(textDocument.getText())) {
                        html = true;
                    }
                    else {
                        String ext = AppUtils.getExtension(file.getTitle());
                        String htmlExt = "html";
                        // Extension decides otherwise: page.htm gives html, readme.md gives
                        // markdown, and data.txt gives neither, so the cache is cleared but
                        // nothing new is loaded.
                        if(!(htmlExt.equals(ext)) && !"htm".equals(ext) && !"htmls".equals(ext) && !"uhtml".equals(ext)) {
                            if(!("md".equals(ext)) && !"markdown".equals(ext)) {
                                html = false;
                                markdown = false;
                            }
                            else {
                                markdown = true;
                            }
                        }
                        else {
                            html = true;
                        }
                    }

                    // Cache is cleared for every file type, before either load path runs.
                    this.webView.clearCache(true);
                    if(html) {
                        String filepath = file.getFilePath();
                        String baseUrl = null;
                        // A file URI as base lets relative links and images in the page resolve
                        // against the file's folder; an unsaved file has no path and gets a null
                        // base.
                        if(filepath != null) {
                            baseUrl = Uri.fromFile(new File(filepath)).toString();
                        }

                        // The null MIME type leaves WebView to use its default of text/html, and
                        // the file's own encoding is passed so non-ASCII text decodes as saved.
                        this.webView.loadDataWithBaseURL(baseUrl, editor.getText().toString(), null, file.encoding, null);
                    }
                    else if(markdown) {
                        // Markdown conversion runs in HtmlRenderTask, which receives this fragment
                        // along with the path, text and encoding.
                        new HtmlRenderTask(this, file.getFilePath(), editor.getText().toString(), file.encoding).execute(new Void[0]);
                    }

                }
            }
        }
    }

}
