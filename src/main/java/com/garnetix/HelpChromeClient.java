/*
 * Receives page titles for the hlpy host and only passes them to the default handling.
 */
package com.garnetix;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class HelpChromeClient extends WebChromeClient{
	final hlpy host;

	public HelpChromeClient(hlpy host){
		this.host = host;
	}

	@Override
	public final void onReceivedTitle(WebView view,String title){
		super.onReceivedTitle(view,title);
	}
}
