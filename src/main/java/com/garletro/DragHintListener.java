/*
 * Shows a drag hint when the keypad pager's page changes. On the first selection it finds the hint
 * overlay and its image in the pager's root view and stores them on the owning fragment. It then
 * either starts a looping slide-and-fade animation on the image or hides the overlay, depending on
 * isOutThere. Later selections only hide the overlay, and only when isOutThere is true. The
 * large-screen flag is a static on CalculatorFragment and is computed only while it is still null.
 */
package com.garletro;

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

	DragHintListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// A null overlayView marks the first selection, because the lookups below fill it in; if
		// the layout has no such view it stays null and this branch runs again on the next page
		// change.
		if (this.owner.overlayView == null) {
			this.owner.overlayView = this.owner.keypadPager.getRootView()
					.findViewById(R.id.drag_drop_hint_layout);
			this.owner.keypadView = this.owner.keypadPager.getRootView()
					.findViewById(R.id.drag_drop_hint_imageview);
			CalculatorFragment fragment;
			if (!this.owner.isOutThere()) {
				fragment = this.owner;
				if (fragment.overlayView != null) {
					// The fragment itself receives touches on the overlay.
					fragment.overlayView
							.setOnTouchListener(fragment);
				}

				if (!this.owner.isOutThere()) {
					fragment = this.owner;
					AnimationSet animationSet = new AnimationSet(true);
					// This fades from full to half opacity over 300 ms and plays once more in
					// reverse, so the image pulses back to full opacity after 600 ms in total.
					Object animation = new AlphaAnimation(1.0F, 0.5F);
					((Animation) animation).setDuration(300L);
					((Animation) animation).setRepeatCount(1);
					((Animation) animation).setRepeatMode(Animation.REVERSE);
					animationSet.addAnimation((Animation) animation);
					float fromX = (float) 0.3;
					float toX = (float) -0.4;
					// large screens get a wider slide
					if (CalculatorFragment.largeScreen == null) {
						CalculatorFragment.largeScreen = (fragment
								.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
					}

					if (CalculatorFragment.largeScreen.booleanValue()) {
						fromX = (float) 0.1;
						toX = (float) -0.9;
					}

					// By default the image slides from 30% to -40% of
					// its own width, and on large screens from 10% to -90%.
					animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF,
							toX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
					((Animation) animation)
							.setInterpolator(new DecelerateInterpolator());
					((Animation) animation).setStartOffset(1600L);
					((Animation) animation).setDuration(1300L);
					((Animation) animation).setRepeatMode(Animation.RESTART);
					((Animation) animation).setRepeatCount(Animation.INFINITE);
					animationSet
							.addAnimation((Animation) animation);
					// This fades the image out completely over 300 ms starting 4000 ms in, and it
					// restarts indefinitely alongside the looping slide.
					Animation anim = new AlphaAnimation(1.0F, 0.0F);
					anim.setDuration(300L);
					anim.setStartOffset(4000L);
					anim.setRepeatMode(Animation.RESTART);
					anim.setRepeatCount(Animation.INFINITE);
					animationSet.addAnimation(anim);
					fragment.keypadView
							.startAnimation(animationSet);
				} else if (this.owner.overlayView != null) {
					this.owner.overlayView.setVisibility(View.GONE);
				}
			} else {
				try {
					// The catch covers the case where the overlay lookup above found no view.
					this.owner.overlayView.setVisibility(View.GONE);
				} catch (NullPointerException ignored) {
				}
			}
		} else if (this.owner.isOutThere()) {
			this.owner.overlayView.setVisibility(View.INVISIBLE);
			this.owner.overlayView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int value) {
	}
}
