/*
 * Runs a drag-and-drop hint on the keypad pager of a CalculatorFragment. On a page selection,
 * while the owner's overlayView is still null, it looks up the hint overlay and its image in the
 * pager's root view and stores both on the owner. It then either hides the overlay or starts a
 * looping dim, slide and fade animation on the image. Once overlayView is set, later selections
 * only hide the overlay, and only when the owner's isOutThereEnabled() returns true. Because the
 * null overlayView field acts as the "not yet set up" marker, a failed lookup is simply tried
 * again on the next selection.
 */
package com.garnetix;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.garrivia.R;

//*************************************************************************************************
final class DragHintListener implements ViewPager.OnPageChangeListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ CalculatorFragment owner;

	//---------------------------------------------------------------------------------------------
	/* package */ DragHintListener(final CalculatorFragment owner)
	{
		// The owner holds the shared state this listener reads and writes: keypadPager,
		// overlayView and panelView.
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void onPageScrollStateChanged(final int state)
	{
	}

	//---------------------------------------------------------------------------------------------
	@Override
	public final void onPageScrolled(final int position, final float offset, final int offsetPixels)
	{
	}

	//---------------------------------------------------------------------------------------------
	@Override
	public final void onPageSelected(final int position)
	{
		// A null overlayView means either setup has not run yet or an earlier lookup found no
		// matching view; in both cases the lookup runs again.
		if(this.owner.overlayView == null)
		{
			//Get the views
			this.owner.overlayView =
				this.owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
			// panelView is the view that gets animated, while overlayView is the one that is
			// hidden or receives touches.
			this.owner.panelView =
				this.owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_imageview);

			//Show the drag and drop hint
			if(this.owner.isOutThereEnabled())
				try
				{
					// The lookup above can leave overlayView null; the catch lets a missing
					// overlay pass without failing the page change.
					this.owner.overlayView.setVisibility(View.GONE);
				}
				catch(NullPointerException exc)
				{
				}
			else
			{
				// The owner gets touches on the overlay; passing the fragment here requires it to
				// implement View.OnTouchListener.
				if(this.owner.overlayView != null)
					this.owner.overlayView.setOnTouchListener(this.owner);
				if(!this.owner.isOutThereEnabled())
				{
					// The set plays three child animations on the image at once: a short
					// dim-and-restore, a repeating slide, and a repeating fade-out.
					final AnimationSet anim = new AnimationSet(true);
					// Alpha goes from 1.0 to 0.5 in 300 ms, and one REVERSE repeat brings it back
					// to 1.0, so the dim lasts 600 ms in total.
					final Animation animFadeIn = new AlphaAnimation(1.0f, 0.5f);
					animFadeIn.setDuration(300);
					animFadeIn.setRepeatCount(1);
					animFadeIn.setRepeatMode(Animation.REVERSE);
					anim.addAnimation(animFadeIn);

					// Offsets are fractions of the image's own width, so on smaller screens the
					// image moves from 0.3 to -0.4, which is 70% of its width to the left.
					float currentX = 0.3f;
					float destinationX = -0.4f;
					// reviewFlag is a static cache shared by all instances, filled once from the
					// screen size class; XLARGE or above gives true.
					if(CalculatorFragment.reviewFlag == null)
					{
						final int screenLayout =
							this.owner.getResources().getConfiguration().
							screenLayout;
						CalculatorFragment.reviewFlag =
							(screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
								>= Configuration.SCREENLAYOUT_SIZE_XLARGE;
					}
					//Check for tablet.
					if(CalculatorFragment.reviewFlag)
					{
						// On the larger screen class the slide runs from 0.1 to -0.9, a full image
						// width.
						currentX = 0.1f;
						destinationX = -0.9f;
					}
					//Build the slide animation.
					final Animation animSlide = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, currentX, Animation.RELATIVE_TO_SELF, destinationX,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
					animSlide.setInterpolator(new DecelerateInterpolator());
					// The slide waits 1600 ms, moves over 1300 ms, then restarts from its starting
					// position indefinitely.
					final long DEFAULT_LAYOUT_DURATION = 1300;
					final long DEFAULT_ANIMDURATION_DURATION = 1600;
					animSlide.setStartOffset(DEFAULT_ANIMDURATION_DURATION);
					animSlide.setDuration(DEFAULT_LAYOUT_DURATION);
					animSlide.setRepeatMode(Animation.RESTART);
					animSlide.setRepeatCount(Animation.INFINITE);
					anim.addAnimation(animSlide);

					// The fade to fully transparent takes 300 ms and starts 4000 ms in, looping
					// indefinitely with the slide.
					final Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
					animFadeOut.setDuration(300);
					final long DEFAULT_ANIMSTART_DURATION = 4000;
					animFadeOut.setStartOffset(DEFAULT_ANIMSTART_DURATION);
					animFadeOut.setRepeatMode(Animation.RESTART);
					animFadeOut.setRepeatCount(Animation.INFINITE);
					anim.addAnimation(animFadeOut);
					// The animation runs on panelView, not on the overlay that holds it.
					this.owner.panelView.startAnimation(anim);
				}
				else if(this.owner.overlayView != null)
					this.owner.overlayView.setVisibility(View.GONE);
			}
		}
		else if(this.owner.isOutThereEnabled())
		{
			// The overlay ends up GONE, so it takes no layout space after the hint is dismissed.
			this.owner.overlayView.setVisibility(View.INVISIBLE);
			this.owner.overlayView.setVisibility(View.GONE);
		}
	}
}
//*************************************************************************************************
