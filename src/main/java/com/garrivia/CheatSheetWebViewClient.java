package com.garrivia;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the cheat sheet's links inside its WebView and closes the "Loading..." dialog that
 * CheatSheetActivity shows until the page has been drawn.
 */
final class CheatSheetWebViewClient extends WebViewClient {
	final CheatSheetActivity activity;
	private final Context context;

	CheatSheetWebViewClient(CheatSheetActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
