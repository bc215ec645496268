/*
 * Shows the localized help text in a WebView inside an activity with a toolbar. onCreate builds
 * the layout, enables up navigation, adds a progress bar to the toolbar and shows it, sets up the
 * WebView with JavaScript and the two clients, then loads the page. The toolbar's home-page item
 * (id 1) shows the progress bar again and rebuilds the page. Back moves through the WebView's
 * history before it closes the activity.
 */
package com.garletro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.calc.LayoutHelper;
import app.theme.HtmlUtils;
import com.garrivia.HelpText;
import com.garrivia.R;
import com.quanero.BaseActivity;

public class HelpActivity extends BaseActivity
{
  private ProgressBar progressBar;
  protected WebView webView;

  private void loadHelpPage()
  {
    // The help text is picked by LayoutHelper.languageIndex, and its newlines become HTML line breaks.
    String pageData = "<html><head></head><title>Help</title><link href='file:///android_asset/help_css.css' rel='stylesheet' type='text/css' /></head><body>" + HtmlUtils.convertNewlinesToBr(HelpText.helpTexts[LayoutHelper.languageIndex]) + "</body></html>";
    if (this.webView != null)
      this.webView.loadDataWithBaseURL("", pageData, "text/html", "UTF-8", "");
  }

  public final void showProgress(boolean show)
  {
    if (this.progressBar != null)
    {
      int i;
      // 0 is View.VISIBLE and 8 is View.GONE, so hiding the bar also frees its space in the
      // toolbar.
      if (show)
        i = 0;
      else
        i = 8;
      this.progressBar.setVisibility(i);
    }
  }

  @Override
  public void finish()
  {
    super.finish();
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.help);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    this.progressBar = new ProgressBar(this);
    // The bar is 32 dp square converted to pixels: at density 2.0 that is Math.round(64.0f) = 64
    // px, and at 1.5 it is 48 px.
    int size = Math.round(32.0f * this.getResources().getDisplayMetrics().density);
    this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    toolbar.addView(this.progressBar);
    this.progressBar.setVisibility(0);

    this.webView = (WebView) findViewById(R.id.webView);
    // Passing true also deletes the disk cache, so assets such as the stylesheet are read fresh.
    this.webView.clearCache(true);
    this.webView.setWebChromeClient(new EditorChromeClient(this));
    this.webView.setWebViewClient(new EditorWebViewClient(this));
    this.webView.getSettings().setJavaScriptEnabled(true);

    this.loadHelpPage();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Item id 1 (group 0, order 0) is the id that onOptionsItemSelected matches to reload the
    // page.
    MenuItem homeItem = menu.add(0, 1, 0, R.string.home_page);
    homeItem.setIcon(R.drawable.l_home);
    homeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result;
    // Back is handled here only once the WebView exists; every other key, and Back before that,
    // goes to the superclass.
    if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null)
    {
      result = super.onKeyDown(keyCode, event);
    } else
    {
      if (this.webView.canGoBack())
        this.webView.goBack();
      else
        this.finish();
      // Returning true consumes the event, so the activity's default Back handling does not also
      // run.
      result = true;
    }
    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      // This is the up arrow turned on by setDisplayHomeAsUpEnabled in onCreate.
      case android.R.id.home:
      {
        this.finish();
        break;
      }
      case 1:
      {
        this.showProgress(true);
        // Rebuilding the page reads LayoutHelper.languageIndex again, so a language changed since
        // onCreate is picked up.
        this.loadHelpPage();
        break;
      }
    }
    // True is returned for every item, including unknown ids, so the superclass is never
    // consulted.
    return true;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    super.startActivityForResult(intent, requestCode);
  }
}
