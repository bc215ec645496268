/*
 * A WebChromeClient that keeps its hlpy host. Its title callback only passes the title to the base
 * implementation.
 */
package com.quanero;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class HelpChromeClient extends WebChromeClient
{
    final hlpy host;

    public HelpChromeClient(final hlpy host)
    {
        this.host = host;
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title)
    {
        super.onReceivedTitle(view, title);
    }
}
