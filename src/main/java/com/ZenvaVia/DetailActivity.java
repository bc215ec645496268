/*
 * Shows one page of content. The intent's "value" extra becomes the title, and its "level" extra
 * names an HTML file in the assets folder, which a WebView loads with JavaScript and pinch zoom
 * enabled.
 */
package com.ZenvaVia;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrivia.R;

public class DetailActivity extends AppCompatActivity {
	private WebView webView;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_zenvavia);
		// If the launching intent carries no extras, lvel is null and the next line throws.
		Bundle lvel = getIntent().getExtras();
		String level = lvel.getString("level");
		String s_level = lvel.getString("value");
		this.setTitle(s_level);
		webView = (WebView) findViewById(R.id.web_View);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		String path = "file:///android_asset/";
		webView.loadUrl(path + level + ".html");
		webSettings.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);
		}
		// A plain WebViewClient keeps navigation from the page inside this WebView.
		webView.setWebViewClient(new WebViewClient());
	}
}
