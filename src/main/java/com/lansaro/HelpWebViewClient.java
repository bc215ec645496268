/*
 * Web view client for the help screen. It shows the host's progress indicator while a link loads
 * in the view and hides it when a page finishes. Mail and phone links are handed to other apps
 * instead.
 */
package com.lansaro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garrivia.R;

import java.util.Locale;

public final class HelpWebViewClient extends WebViewClient
{
	final hlpy host;
	
	public HelpWebViewClient(hlpy host)
	{
		this.host = host;
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		view.getTitle();
		// Pairs with the setProgressVisible(true) call made when a link starts loading.
		host.setProgressVisible(false);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Mail and phone links go to an external app, everything else stays in the view
		if (url.toLowerCase(Locale.ENGLISH).startsWith("mailto:") ||
			url.toLowerCase(Locale.ENGLISH).startsWith("tel:"))
		{
			// The scheme test lowercases with Locale.ENGLISH, so "MAILTO:" also matches on any
			// device locale. If no app can handle the link, a short failure toast appears instead.
			try
			{
				host.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(url)));
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(view.getContext(),
					R.string.operation_failed,
					Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			view.loadUrl(url);
			host.setProgressVisible(true);
		}
		// True in both branches, so the web view never loads the URL on its own.
		return true;
	}
}
