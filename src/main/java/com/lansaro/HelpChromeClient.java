/*
 * Chrome client for the help web view that keeps its host and leaves received titles to the
 * default handling.
 */
package com.lansaro;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class HelpChromeClient extends WebChromeClient
{
	final hlpy host;
	
	public HelpChromeClient(hlpy host)
	{
		this.host = host;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		super.onReceivedTitle(view, title);
	}
}
