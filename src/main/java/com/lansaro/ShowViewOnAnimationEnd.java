/*
 * Animation listener that makes the browser's path layout visible when the animation ends,
 * provided fragment is null, as the constructor sets it. Start and repeat events are ignored.
 */
package com.lansaro;

import android.view.View;
import android.view.animation.Animation;

public final class ShowViewOnAnimationEnd implements Animation.AnimationListener
{
	final FileBrowserActivity2 browser;
	final FileBrowserActivity2 fragment;
	
	public ShowViewOnAnimationEnd(FileBrowserActivity2 browser)
	{
		this.browser = browser;
		fragment = null;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (fragment == null)
			browser.pathLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
	
	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
	
}
