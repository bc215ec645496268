/*
 * Makes the host's path bar visible once the animation ends; start and repeat events are ignored.
 */
package com.garnetix;

import android.view.View;
import android.view.animation.Animation;

public final class FadeInListener implements Animation.AnimationListener{
	final FileBrowserActivity legacyHost;
	final FileBrowserActivity fragmentHost;

	public FadeInListener(FileBrowserActivity host){
		legacyHost = host;
		fragmentHost = null;
	}

	@Override
	public final void onAnimationStart(Animation animation){
	}

	@Override
	public final void onAnimationRepeat(Animation animation){
	}

	@Override
	public final void onAnimationEnd(Animation animation){
		// The constructor leaves fragmentHost null, so this branch is the one taken.
		if(fragmentHost == null){
			legacyHost.pathBar.setVisibility(View.VISIBLE);
		}
	}
}
