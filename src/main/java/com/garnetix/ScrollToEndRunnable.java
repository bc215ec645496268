/*
 * Scrolls the host's path bar fully to the right, where the last breadcrumb sits; FileListTask
 * posts it after rebuilding the bar.
 */
package com.garnetix;

import android.widget.HorizontalScrollView;

public final class ScrollToEndRunnable implements Runnable{
	final FileBrowserActivity legacyHost;
	final FileBrowserActivity fragmentHost;


	public ScrollToEndRunnable(FileBrowserActivity host){
		fragmentHost = host;
		legacyHost = null;
	}

	@Override
	public final void run(){
		if(fragmentHost != null){
			fragmentHost.pathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		}
		else{
			legacyHost.pathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		}
	}
}
