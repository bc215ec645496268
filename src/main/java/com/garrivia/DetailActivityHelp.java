package com.garrivia;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// shows the help page named by the "level" extra, titled with the "value" extra
public class DetailActivityHelp extends android.support.v7.app.AppCompatActivity {
  private WebView webView;
  @Override
  public void onBackPressed() {
    super.onBackPressed(); // Let the system handle the back button
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_zenvavia);

    // Set the title from the passed in intent
    Bundle extras = getIntent().getExtras();
    // Both extras must be present: missing extras throw here, and a missing "level" throws at
    // toLowerCase.
    String h2title = extras.getString("value");
    String level = extras.getString("level");
    setTitle(h2title);
    webView = (WebView)findViewById(R.id.web_View);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // The page name is the level lower-cased, for example "Algebra" loads help/algebra.html.
    webView.loadUrl("file:///android_asset/help/" + level.toLowerCase() + ".html");
    webSettings.setBuiltInZoomControls(true);

    // setDisplayZoomControls exists from API 11 only, so older devices must not call it.
    if ( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
      webSettings.setDisplayZoomControls(false);
    }

    webView.setWebViewClient(new WebViewClient());
  }

}
