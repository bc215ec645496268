/*
 * A WebView whose zoom support is on only while several fingers touch it. Down events with more
 * than one pointer enable built-in zoom controls and zoom. Single-pointer downs and the listed up
 * events disable them.
 */
package com.valritor.thermodroidfree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class mWebView extends WebView 
{

	public mWebView(Context context) 
    {
        super(context);
    }

    public mWebView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    public mWebView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// getAction() carries pointer-index bits, so the indexed POINTER_1/2/3 constants are what
		// match up or down events of pointers other than the first.
		if ((event.getAction() == MotionEvent.ACTION_UP)||(event.getAction() == MotionEvent.ACTION_POINTER_UP)||(event.getAction() == MotionEvent.ACTION_POINTER_1_UP)||(event.getAction() == MotionEvent.ACTION_POINTER_2_UP)||(event.getAction() == MotionEvent.ACTION_POINTER_3_UP))
		{
			getSettings().setBuiltInZoomControls(false);
			getSettings().setSupportZoom(false);
		}
		if ((event.getAction() == MotionEvent.ACTION_DOWN)||(event.getAction() == MotionEvent.ACTION_POINTER_DOWN)||(event.getAction() == MotionEvent.ACTION_POINTER_1_DOWN)||(event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN)||(event.getAction() == MotionEvent.ACTION_POINTER_3_DOWN))
		{
			// Zoom is enabled only while more than one finger touches the view
			if (event.getPointerCount() > 1)
			{
				getSettings().setBuiltInZoomControls(true);
				getSettings().setSupportZoom(true);
			}
			else
			{
				getSettings().setBuiltInZoomControls(false);
				getSettings().setSupportZoom(false);
			}
		}
				
		// The settings change before super.onTouchEvent, so the WebView handles this same event
		// with zoom already switched on or off.
		return super.onTouchEvent(event);
	}
}
