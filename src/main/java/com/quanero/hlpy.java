/*
 * Help screen that renders the help text for the current language into a WebView. Its toolbar
 * holds an Up button, a home menu item and a small progress spinner. The page is built as HTML and
 * loaded from a string, and the back key walks WebView history before closing the activity.
 * HelpChromeClient and HelpWebViewClient receive this activity, and setProgressVisible is the
 * public hook for toggling the spinner.
 */
package com.quanero;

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

public class hlpy extends BaseActivity {
	private void loadHelpPage()
	{
		String html = "<html><head></head><title>Help</title><link href='file:///android_asset/help_css.css' rel='stylesheet' type='text/css' /></head><body>"
				+ HtmlUtils.convertNewlinesToBr(HelpText.helpTexts[LayoutHelper.languageIndex]) + "</body></html>";
		// Called from onCreate once webView is assigned, and again from the home menu item.
		if (this.webView != null)
			this.webView.loadDataWithBaseURL ("", html, "text/html", "UTF-8", "");
	}

	private ProgressBar progressBar;

	public final void setProgressVisible(boolean value)
	{
		if (this.progressBar != null)
			this.progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	protected WebView webView;

	@Override
	public void finish()
	{
		super.finish();
	}

	/** Called when the activity is first created. */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help);

		Toolbar tb = (Toolbar)findViewById(R.id.toolbar);
		this.setSupportActionBar(tb); // use the toolbar as the action bar
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		this.progressBar = new ProgressBar(this);
		// Converts 32dp to pixels: on a density 2.0 screen, size is 64.
		int size = Math.round(32 * this.getResources().getDisplayMetrics().density);
		this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));

		// Starts visible so the spinner shows while the first page loads; only setProgressVisible
		// turns it off.
		this.progressBar.setVisibility(View.VISIBLE);
		tb.addView(this.progressBar);

		this.webView = (WebView)findViewById(R.id.webView);

		// Passing true also clears disk-cached files, not just memory.
		this.webView.clearCache(true);

		this.webView.setWebChromeClient(new HelpChromeClient(this));
		this.webView.setWebViewClient(new HelpWebViewClient(this));

		this.webView.getSettings().setJavaScriptEnabled(true);

		this.loadHelpPage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item id 1 is the id onOptionsItemSelected matches to reload the help page.
		MenuItem mi = menu.add(0, 1, 0, R.string.home_page);
		mi.setIcon(R.drawable.l_home);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
	{
		// Other keys, or a back press before webView exists, get the default handling.
		if ((keyCode != KeyEvent.KEYCODE_BACK) || (this.webView == null))
			return super.onKeyDown(keyCode, event);

		if (this.webView.canGoBack())
			this.webView.goBack();
		else finish();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
                case 16908332: // android.R.id.home
                        finish();
                        break;
				case 1:
				{
					// Shows the spinner again before reloading, since the page is rebuilt from
					// scratch.
					this.setProgressVisible(true);
					this.loadHelpPage();
					break;
				}
		}
		// Returns true for every item, including ids it does not handle.
		return true;
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

}
