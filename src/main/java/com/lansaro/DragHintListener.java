/*
 * Shows a drag hint on the keypad the first time a keypad page is selected, or hides it when the
 * fragment's isOutThere() check holds. The first call looks up the hint overlay and the hint image
 * in the root view and stores them on the owning fragment. Later calls only hide the overlay
 * again, and only when isOutThere() is true. The hint animation runs three parts together on the
 * image: a short pulse, a looping sideways slide and a looping fade-out.
 */
package com.lansaro;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.garrivia.R;

final class DragHintListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final CalculatorFragment owner;
    
    DragHintListener(CalculatorFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The overlay field doubles as a first-time flag. If the lookup finds nothing it stays
        // null, so the lookup is tried again on the next page change.
        if (owner.hintOverlay == null) {
            owner.hintOverlay = owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
            owner.keypadView = owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_imageview);
            if (!owner.isOutThere()) {
                if (owner.hintOverlay != null) {
                    // The fragment itself handles touches on the overlay.
                    owner.hintOverlay.setOnTouchListener(owner);
                }
                // isOutThere() is checked again before animating. If it now holds, the overlay is
                // hidden instead.
                if (!owner.isOutThere()) {
                    // Fades from 1.0 to 0.5 over 300 ms and repeats once in reverse, so
                    // it dims and recovers.
                    AnimationSet set = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                    alphaAnimation.setDuration(300);
                    alphaAnimation.setRepeatCount(1);
                    alphaAnimation.setRepeatMode(Animation.REVERSE);
                    set.addAnimation(alphaAnimation);
                    // The slide is measured in fractions of the view's own width.
                    // Normally it goes from 0.30 to -0.40, starting at 1.6 s, lasting 1.3 s and
                    // repeating forever.
                    float from = 0.30f;
                    float to = -0.40f;
                    if (CalculatorFragment.xlargeScreen == null) {
                        // Cached once per process. The mask keeps the screen size class,
                        // and xlarge switches to 0.10 to -0.90.
                        CalculatorFragment.xlargeScreen = (owner.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
                    }
                    if (CalculatorFragment.xlargeScreen) { /* On a tablet (large screen) */
                        from = 0.10f;
                        to = -0.90f;
                    }
                    // Only the X axis moves, since both Y values are 0. With the default
                    // fractions, a view 200 px wide slides from 60 px right of its place to 80 px
                    // left of it.
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                    translateAnimation.setInterpolator(new DecelerateInterpolator());
                    translateAnimation.setStartOffset(1600L);
                    translateAnimation.setDuration(1300L);
                    translateAnimation.setRepeatMode(Animation.RESTART);
                    translateAnimation.setRepeatCount(Animation.INFINITE);
                    set.addAnimation(translateAnimation);
                    
                    // The second fade takes the image fully transparent over 300 ms after a 4 s
                    // start offset.
                    AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation2.setDuration(300);
                    alphaAnimation2.setStartOffset(4000L);
                    alphaAnimation2.setRepeatMode(Animation.RESTART);
                    alphaAnimation2.setRepeatCount(Animation.INFINITE);
                    set.addAnimation(alphaAnimation2);
                    // All three animations are started as one set on the hint image, not on the
                    // overlay.
                    owner.keypadView.startAnimation(set);
                } else if (owner.hintOverlay != null) {
                    owner.hintOverlay.setVisibility(View.GONE);
                }
            } else {
                // When the lookup found no overlay, the NullPointerException is caught and the
                // method just returns.
                try {
                    owner.hintOverlay.setVisibility(View.GONE);
                    return;
                } catch (NullPointerException ignore) {
                    return;
                }
            }
        } else if (owner.isOutThere()) {
            // Reached on later page changes once the overlay is known. It hides the overlay
            // whenever isOutThere() holds.
            owner.hintOverlay.setVisibility(View.INVISIBLE);
            owner.hintOverlay.setVisibility(View.GONE);
            return;
        }
    }
}
