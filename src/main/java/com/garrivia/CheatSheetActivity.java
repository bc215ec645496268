/*
 * Displays the cheat-sheet help page in a WebView with JavaScript and built-in zoom enabled.
 * onCreate shows a loading dialog and installs a CheatSheetWebViewClient that is given this
 * activity. It then reads the HTML asset into a string with readAssetText and loads it with the
 * help asset folder as base URL, so relative links and images in the page resolve there. Back
 * steps through the WebView history before leaving the activity.
 */
package com.garrivia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CheatSheetActivity extends android.support.v7.app.AppCompatActivity {
  public WebView webView;
  ProgressDialog loadingDialog;

  // reads an asset as text; returns null if it cannot be read
  private static String readAssetText(Context context, String path) {
    String text = null;
    BufferedReader reader = null;
    try {
      final StringBuilder builder = new StringBuilder();
      final InputStream inputStream = context.getAssets().open(path);
      reader = new BufferedReader(new InputStreamReader(inputStream));
      String line;
      boolean firstLine = true;
      // Lines are rejoined with '\n' only between them, so "a\nb\n" comes back as "a\nb", and \r\n
      // endings are normalised to \n.
      while ( (line = reader.readLine()) != null) {
        if (firstLine) firstLine = false;
        else builder.append('\n');
        builder.append(line);
      }
      text = builder.toString();
    }
    catch (IOException ignored) { }
    finally {
      if (null != reader) {
        // Closing the reader also closes the asset stream; a failure here is ignored because the
        // text has already been built.
        try { reader.close(); } catch (IOException ignored) {}
      }
    }
    return text;
  }
  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      // Let the system handle the back button
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_excel_formulas_webview);
    webView = (WebView)findViewById(R.id.excel_formulas_webview);
    webView.getSettings().getJavaScriptEnabled();
    WebSettings webSettings = webView.getSettings();
    webSettings.setBuiltInZoomControls(true);
    webSettings.setJavaScriptEnabled(true);

    loadingDialog = ProgressDialog.show(CheatSheetActivity.this, "", "Loading...");

    webView.setWebViewClient(new CheatSheetWebViewClient(CheatSheetActivity.this,this));
    String html = readAssetText(getBaseContext(), "help/CheatSheet.html");
    webView.loadDataWithBaseURL("file:///android_asset/help/", html, "text/html", "UTF-8", "");

  }
}
