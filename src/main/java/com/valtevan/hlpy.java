/*
 * Help screen that shows built-in help text in a WebView. onCreate sets up the toolbar with an up
 * button and a 32dp progress spinner, attaches WebChromeHandler and HelpWebViewClient, and loads
 * the page. The menu's home item reloads the same page, and Back steps through WebView history
 * before closing the screen.
 */
package com.valtevan;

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

public class hlpy extends Choice1SelectListener
{
  private ProgressBar progressBar;
  protected WebView webView;
  
  private void loadHelpPage()
  {
    // The help text is chosen by indexing helpTexts with LayoutHelper.languageIndex. The stylesheet
    // link is an absolute asset URL, so it does not depend on the base URL.
    String html = "<html><head></head><title>Help</title><link href='file:///android_asset/help_css.css' rel='stylesheet' type='text/css' /></head><body>" + 
                  HtmlUtils.convertNewlinesToBr(HelpText.helpTexts[LayoutHelper.languageIndex])  + "</body></html>";
    // webView is null until onCreate assigns it, so an earlier call does nothing.
    if (webView != null) {
      // With empty base and history URLs the page is loaded straight from the string.
      // convertNewlinesToBr turns the help text's line breaks into HTML breaks.
      webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }
  }
  
  public final void setProgressVisible(boolean visible)
  {
    if (progressBar != null) {
      // GONE rather than INVISIBLE, so the hidden spinner gives its toolbar space back.
      progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }
  
  @Override
  public void finish()
  {
    super.finish();
  }
  
  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.help);
    setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    progressBar = new ProgressBar(this);
    // Converts 32dp to pixels; for example, density 2.0 gives a 64-pixel square.
    int size = Math.round(getResources().getDisplayMetrics().density * 32.0F);
    progressBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    progressBar.setVisibility(View.VISIBLE);
    ((Toolbar)findViewById(R.id.toolbar)).addView(progressBar);
    webView = ((WebView)findViewById(R.id.webView));
    // clearCache(true) also clears the disk cache, so resources are not served from a previous
    // visit.
    webView.clearCache(true);
    webView.setWebChromeClient(new WebChromeHandler(this));
    webView.setWebViewClient(new HelpWebViewClient(this));
    // Enables JavaScript for pages shown here. The matching lint warning is suppressed on this
    // method.
    webView.getSettings().setJavaScriptEnabled(true);
    loadHelpPage();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuItem item = menu.add(0, 1, 0, R.string.home_page);
    item.setIcon(R.drawable.l_home);
    MenuIconHelper.apply(item);
    return true;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // Back steps back through WebView history first and closes the screen only
    // when there is none.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    switch (menuItem.getItemId())
    {
    case 1: 
      // Item 1 is the home-page entry added in onCreateOptionsMenu. It shows the spinner again and
      // reloads the help HTML.
      setProgressVisible(true);
      loadHelpPage();
      break;
    case android.R.id.home: 
      finish();
      break;
    default: 
      break;
    }
    // Every item, known or not, is reported as handled.
    return true;
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    super.startActivityForResult(intent, requestCode);
  }
}
