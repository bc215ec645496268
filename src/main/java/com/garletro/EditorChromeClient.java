/*
 * Chrome client for the help WebView; it keeps a HelpActivity reference and passes title updates
 * on to the default handler.
 */
package com.garletro;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class EditorChromeClient extends WebChromeClient {
    final HelpActivity helpActivity;

    public EditorChromeClient(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}
