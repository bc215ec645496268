package com.garrivia;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AboutActivity extends android.support.v7.app.AppCompatActivity {
  private WebView webView;

  @Override
  public void onBackPressed() {
    // Back first steps through the page history and only leaves the activity when none is left.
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
    setContentView(R.layout.activity_detail_zenvavia);

    setTitle(R.string.about);

    webView = (WebView)findViewById(R.id.web_View);

    WebSettings webSettings = webView.getSettings();

    webSettings.setJavaScriptEnabled(true);

    // Loads the bundled help/about.html asset.
    webView.loadUrl("file:///android_asset/help/" + "about" + ".html");

    webSettings.setBuiltInZoomControls(true);

    // hide the on-screen zoom buttons where the API offers it
    if ( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
      webSettings.setDisplayZoomControls(false);
    }

    // keep link navigation inside this WebView
    webView.setWebViewClient(new WebViewClient());
  }

}
