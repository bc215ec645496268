/*
 * Keeps help navigation inside the WebView, sends only mailto: and tel: links to an outside app,
 * and switches the host's progress display on for a load and off when the page finishes.
 */
package com.garnetix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garrivia.R;

import java.util.Locale;

public final class HelpWebViewClient extends WebViewClient{
	final hlpy host;

	public HelpWebViewClient(hlpy host){
		this.host = host;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,String url){
		// mail and phone links go to an external app, everything else stays in the view
		if(!url.toLowerCase(Locale.ENGLISH).startsWith("mailto:") && !url.toLowerCase(Locale.ENGLISH).startsWith("tel:")){
			view.loadUrl(url);
			host.setProgressVisible(true);
		}
		else{
			try{
				host.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			}
			catch(ActivityNotFoundException e){
				Toast.makeText(view.getContext(),R.string.operation_failed,Toast.LENGTH_SHORT).show();
			}
		}

		// Returning true in both branches tells the WebView that the URL was handled here.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view,String url){
		super.onPageFinished(view,url);

		view.getTitle();

		host.setProgressVisible(false);
	}
}
