/*
 * Renders the active editor's text in a WebView once the fragment's view exists. It takes the
 * active editor and file from hassbac's editor manager and returns early if any of them is missing
 * or the text is empty. It treats the text as HTML when the highlighter's mime type says so, and
 * otherwise by file extension. HTML is loaded directly, and Markdown is passed to HtmlLoadTask.
 * webView must be assigned before onViewCreated runs, or nothing loads.
 */
package com.garnetix;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

public final class HtmlPreviewFragment extends android.support.v4.app.Fragment {

    public HtmlPreviewFragment() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webView == null) return;
        if (!(getActivity() instanceof hassbac)) return;
        EditorView PW = hassbac.getEditorManager().getActiveEditor();
        FileHandle activePad = hassbac.getEditorManager().getActiveFile();
        if (PW == null) return;
        if (activePad == null) return;
        if (TextUtils.isEmpty(PW.getText())) return;
        boolean ishtml = false;
        boolean isMd = false;
        Highlighting highlighting = PW.getText().parser;
        // The highlighter's mime type wins over the extension, so a .md file highlighted as HTML
        // is shown as HTML.
        if (highlighting != null && "HTML".equals(highlighting.getMimeType())) {
            ishtml = true;
        } else {
            String mExt = FileUtils.getExtension(activePad.getName());
            if ("html".equals(mExt) || "htm".equals(mExt) || "htmls".equals(mExt) || "uhtml".equals(mExt)) {
                ishtml = true;
            } else if ("md".equals(mExt) || "markdown".equals(mExt)) {
                isMd = true;
            }
        }
        // Passing true also clears the disk cache, so linked files are fetched again.
        webView.clearCache(true);
        if (ishtml) {
            String mPath = activePad.getFilePath();
            String mUri = null;
            // With no path, the base URL stays null and relative links have nothing to resolve
            // against.
            if (mPath != null) {
                mUri = Uri.fromFile(new File(mPath)).toString();
            }
            // A null mime type makes WebView treat the data as text/html, decoded with the file's
            // own charset.
            webView.loadDataWithBaseURL(mUri, PW.getText().toString(), null, activePad.charset, null);
        } else if (isMd) {
            new HtmlLoadTask(this, activePad.getFilePath(), PW.getText().toString(), activePad.charset).execute(new Void[0]);
        }
    }

    public WebView webView;
}
