package com.lansaro;

import android.view.View;

/**
 * Scrolls the path bar to its right end. Only one owner is set, and the fragment is used when
 * present.
 */
public final class ScrollToBottomRunnable implements Runnable
{
	final FileBrowserActivity browser;
	final FileBrowserActivity2 fragment;
	
	public ScrollToBottomRunnable(FileBrowserActivity browser)
	{
		this.browser = browser;
		fragment = null;
	}
	
	public ScrollToBottomRunnable(FileBrowserActivity2 fragment)
	{
		this.fragment = fragment;
		browser = null;
	}
	
	@Override
	public final void run()
	{
		if (fragment != null)
			fragment.pathScroll.fullScroll(View.FOCUS_RIGHT);
		else
			browser.scrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
