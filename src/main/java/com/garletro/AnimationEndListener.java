package com.garletro;

import android.view.View;
import android.view.animation.Animation;

/**
 * The only constructor takes a fragment, so activity stays null and onAnimationEnd always makes
 * fragment.pathBar visible.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    final FileBrowserActivity fragment;
    final FileBrowserActivity activity;

    public AnimationEndListener(FileBrowserActivity fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    /**
     * Start and repeat need no handling.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        return;
    }

    // Shows the view once the animation has finished
    @Override
    public final void onAnimationEnd(Animation animation) {
        if (activity == null) {
            fragment.pathBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        return;
    }
}
