/*
 * Shows the app's help text in a WebView, with a small spinner in the toolbar. onCreate builds the
 * toolbar, spinner and WebView with its help clients, then calls loadHelpPage, which wraps the
 * help text for the current language in an HTML page styled by an asset stylesheet. The menu's
 * home item shows the spinner again and reloads that page. Back steps through the WebView's
 * history before it closes the screen.
 */
package com.garnetix;

import com.quanero.BaseActivity;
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

  protected WebView webView;

  private ProgressBar progressBar;

  /**
   * The help text is chosen by indexing helpTexts with LayoutHelper.languageIndex, and its newlines are
   * turned into line breaks.
   */
  private void loadHelpPage() {
    final String html = "<html><head></head><title>Help</title>"
        + "<link href='file:///android_asset/help_css.css' rel='stylesheet' type='text/css' />"
        + "</head><body>"
        + HtmlUtils.convertNewlinesToBr(HelpText.helpTexts[LayoutHelper.languageIndex])
        + "</body></html>";
    if (webView != null) {
      webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }
  }

  public final void setProgressVisible(boolean visible) {
    if (progressBar != null) {
      progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void finish() {
    super.finish();
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.help);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    progressBar = new ProgressBar(this);
    // 32 dp converted to pixels: at density 2.0 the spinner is 64 by 64 px.
    int size = Math.round(32 * getResources().getDisplayMetrics().density);
    progressBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    // Shown from the start so that the first load displays progress; setProgressVisible is the
    // public way to hide or show it again.
    progressBar.setVisibility(View.VISIBLE);
    toolbar.addView(progressBar);
    webView = (WebView) findViewById(R.id.webView);
    // Clears the WebView's cache, including its disk files, before the first load.
    webView.clearCache(true);
    webView.setWebChromeClient(new HelpChromeClient(this));
    webView.setWebViewClient(new HelpWebViewClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    loadHelpPage();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 1 is matched in onOptionsItemSelected to reload the help page.
    final MenuItem actionAdd =
        menu.add(Menu.NONE, 1, 0, R.string.home_page);
    actionAdd.setIcon(R.drawable.l_home);
    MenuActions.showAsAction(actionAdd);
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed whenever a WebView exists: it goes back in the page history if it can,
    // otherwise it closes the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case 1:
        // The spinner is shown before the reload starts.
        setProgressVisible(true);
        loadHelpPage();
        break;
    }
    // Every item counts as handled, including ids not matched above.
    return true;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
  }
}
