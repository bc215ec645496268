/*
 * Shows the help screen: a toolbar with an up arrow, a progress spinner and a home action above a
 * WebView. onCreate wires the views and calls loadHelpPage, which wraps the help text for the
 * current language in an HTML page styled by a bundled stylesheet. The home action reloads that
 * page and shows the spinner again. The back key steps back through the WebView history before
 * closing the activity.
 */
package com.lansaro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.calc.LayoutHelper;
import app.theme.HtmlUtils;
import com.garrivia.HelpText;
import com.garrivia.R;
import com.quanero.BaseActivity;

public class hlpy extends BaseActivity {

	protected WebView webView;
	private ProgressBar progressBar;

	@Override
	public void startActivityForResult(final Intent intent, final int req) {
		super.startActivityForResult(intent, req);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);

		Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		progressBar = new ProgressBar(this);
		// Converts 32 dp to pixels and rounds, so at density 2.0 the spinner is 64 by 64 px.
		final int size = Math.round(32 * getResources().getDisplayMetrics().density);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		progressBar.setVisibility(View.VISIBLE);
		toolbar.addView(progressBar);

		webView = (WebView) this.findViewById(R.id.webView);
		// Clearing the cache, disk files included, makes the page render afresh each time the
		// screen opens.
		webView.clearCache(true);
		webView.setWebChromeClient(new HelpChromeClient(this));
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);

		loadHelpPage();
	}

	private void loadHelpPage() {
		String htmlText = "<html><head></head><title>Help</title><link href='file:///android_asset/help_css.css' rel='stylesheet' type='text/css' /></head><body>";
		// Picks the help text by languageIndex and turns its newlines into line breaks, which HTML
		// would otherwise collapse.
		String body = HtmlUtils.convertNewlinesToBr(HelpText.helpTexts[LayoutHelper.languageIndex]);

		htmlText += body;
		htmlText += "</body></html>";

		if (webView != null) {
			webView.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", "");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the id that onOptionsItemSelected matches to reload the page.
		MenuItem action = menu.add(0, 1, 0, R.string.home_page);
		action.setIcon(R.drawable.l_home);
		action.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes back in the page history first and closes the activity only when there is
		// none; the event is consumed either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case 1:
				setProgressVisible(true);
				loadHelpPage();
				break;
		}

		// Returns true for every item, including ids it does not handle.
		return true;
	}

	public final void setProgressVisible(final boolean b) {
		if (progressBar != null) {
			progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
		}
	}

}
