/*
 * Scrolls the path bar's pathScroll to its right end, using the fragment when one is set and the
 * browser otherwise.
 */
package com.lansaro;

import android.view.View;

public final class ScrollToBottomRunnable implements Runnable
{
	final FileBrowserActivity2 browser;
	final FileBrowserActivity2 fragment;
	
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
			browser.pathScroll.fullScroll(View.FOCUS_RIGHT);
	}
}
