/*
 * Wraps the static helpContent string in an HTML page that links a stylesheet from the app's
 * assets, and shows it in a full-screen WebView with zoom controls. The static title and
 * helpContent are read only in onCreate, so they must be set before the activity starts.
 */
package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Shows help content as HTML in a full-screen web view.
 */
public class ScrollTextView extends Activity
{
	String html;
	WebView webView;
	public static String helpContent;
	public static String title;
	float scale = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // A null or empty title removes the title bar. requestWindowFeature runs before
	    // setContentView, as Android requires.
	    if (title != null && !title.equals(""))
	    {
	    	this.setTitle(title);
	    }
	    else
	    {
	    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    }
	    
	    this.setContentView(R.layout.webviewex);
	    webView = (WebView)findViewById(R.id.webView1);
	    
		// The initial scale is the screen density times 100 percent; for example, density 2.0
		// gives 200.
		webView.setInitialScale((int) (getResources().getDisplayMetrics().density * 100));
	    
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setLoadWithOverviewMode(true);
	    webView.getSettings().setUseWideViewPort(true);
	    webView.getSettings().setBuiltInZoomControls(true);
	    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	    webView.setScrollbarFadingEnabled(false);
	    
	    
	    html = "<html><head></head><title>Help</title><link href='file:///android_asset/help_css.css' rel='stylesheet' type='text/css' /></head><body>"  + helpContent + "</body></html>";
	    
	    
	    webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}
}
