/*
 * Chrome client for the help web view; it receives page titles and passes them to the base class
 * unchanged.
 */
package com.valtevan;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebChromeHandler extends WebChromeClient {

	final hlpy host;

	public WebChromeHandler(hlpy host) {
		this.host = host;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
