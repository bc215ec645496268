package com.garrivia;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Keypad pager listener: on the first page change it shows the drag hint (the hand sliding over
 * the keypad) until the user touches it, or hides it when it was touched on an earlier start.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CalculatorFragment owner;

	PageChangeListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageSelected(int position) {
		if (owner.overlayView != null) {
			return;
		}
		View root = owner.keypadPager.getRootView();
		owner.overlayView = root.findViewById(R.id.drag_drop_hint_layout);
		owner.secondaryView = root.findViewById(R.id.drag_drop_hint_imageview);
		if (owner.overlayView == null || owner.secondaryView == null) {
			return;
		}
		if (owner.isOutThereShown()) {
			owner.overlayView.setVisibility(View.GONE);
			return;
		}
		owner.overlayView.setVisibility(View.VISIBLE);
		owner.overlayView.setOnTouchListener(owner);
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.3F,
				Animation.RELATIVE_TO_SELF, -0.4F, Animation.RELATIVE_TO_SELF, 0F,
				Animation.RELATIVE_TO_SELF, 0F);
		slide.setDuration(1300L);
		slide.setRepeatCount(Animation.INFINITE);
		owner.secondaryView.startAnimation(slide);
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
