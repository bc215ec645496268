/*
 * Controls the help screen's web view. Ordinary links load in the same view and show the progress
 * indicator, which onPageFinished hides again. mailto: and tel: links are handed to another app
 * through ACTION_VIEW.
 */
package com.valtevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garrivia.R;

import java.util.Locale;

public final class HelpWebViewClient extends WebViewClient {

	final hlpy host;

	public HelpWebViewClient(hlpy host) {
		this.host = host;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.getTitle();
		host.setProgressVisible(false);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The scheme check lowercases with the English locale, so "MAILTO:" matches whatever the
		// device language is.
		if (!url.toLowerCase(Locale.ENGLISH).startsWith("mailto:")
				&& !url.toLowerCase(Locale.ENGLISH).startsWith("tel:")) {
			view.loadUrl(url);
			host.setProgressVisible(true);
		} else {
			try {
				host.startActivity(new Intent(
						Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(view.getContext(),
						R.string.operation_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}
		// Every URL is handled here, so returning true stops the WebView from also loading it.
		return true;
	}
}
