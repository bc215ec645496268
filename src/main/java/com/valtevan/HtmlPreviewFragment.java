/*
 * Shows a preview of the active editor's text in a WebView when the view is created. HTML is
 * loaded directly, Markdown is given to MarkdownRenderTask, and any other text loads nothing,
 * though the WebView cache is still cleared.
 */
package com.valtevan;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

public final class HtmlPreviewFragment extends android.support.v4.app.Fragment {
    public WebView webView;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Nothing loads unless webView was assigned beforehand and the host is a txte. It also
        // needs an active editor with non-empty text and an active file.
        if (webView != null && getActivity() instanceof txte) {
            txte host = (txte) getActivity();
            EditorView editorView = host.editorView.getActiveEditor();
            Document activeFile = host.editorView.getActiveFile();
            if (editorView != null && activeFile != null
                    && !TextUtils.isEmpty(editorView.getText())) {
                boolean html = false;
                boolean markdown = false;
                Tokenizer tokenizer = editorView.getText().syntaxParser;
                // The parser's HTML name takes priority over the file extension. The extension is
                // checked only when there is no parser or it reports another name. For example,
                // notes.md becomes Markdown and page.htm becomes HTML.
                if (tokenizer != null && "HTML".equals(tokenizer.getText())) {
                    html = true;
                } else {
                    String fileName = AppUtils.getExtension(activeFile.getName());
                    if ("html".equals(fileName) || "htm".equals(fileName)
                            || "htmls".equals(fileName) || "uhtml".equals(fileName)) {
                        html = true;
                    } else if ("md".equals(fileName) || "markdown".equals(fileName)) {
                        markdown = true;
                    }
                }
                webView.clearCache(true);
                if (html) {
                    String path = activeFile.getFilePath();
                    String url = null;
                    if (path != null) {
                        // A file URI as the base URL lets relative links in the page resolve
                        // against the file's folder. A document with no path loads with a null
                        // base.
                        url = Uri.fromFile(new File(path)).toString();
                    }
                    // The null MIME type makes WebView treat the data as text/html, decoded with
                    // the document's encoding.
                    webView.loadDataWithBaseURL(url,
                            editorView.getText().toString(),
                            null,
                            activeFile.encoding, null);
                } else if (markdown) {
                    MarkdownRenderTask html_task = new MarkdownRenderTask(this, activeFile.getFilePath(),
                            editorView.getText().toString(),
                            activeFile.encoding);
                    html_task.execute(new Void[0]);
                }
            }
        }
    }

}
