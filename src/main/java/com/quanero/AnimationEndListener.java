/*
 * When an animation ends, makes the host's path bar visible again. The only constructor leaves
 * listHost null, so onAnimationEnd always takes its branch and acts on folderHost.
 */
package com.quanero;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener
{
    final FileBrowserActivity folderHost;
    final FileBrowserActivity listHost;

    public AnimationEndListener(final FileBrowserActivity host)
    {
        this.folderHost = host;
        this.listHost = null;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        if (this.listHost == null)
        {
            this.folderHost.pathBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }
}
