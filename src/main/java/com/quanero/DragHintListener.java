/*
 * Shows a drag hint on the owning CalculatorFragment when a keypad page is selected. On the first
 * selection with no cached touchTarget, it looks up the hint layout and image from the pager's
 * root view and stores them on the owner. It then hides the layout when owner.isOutThere() is
 * true; otherwise it makes the owner the layout's touch listener and starts a repeating animation
 * on the image. Later selections only hide the layout, once isOutThere() returns true.
 */
package com.quanero;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.garrivia.R;

final class DragHintListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final CalculatorFragment owner;
	
	DragHintListener(final CalculatorFragment menuPopup)
	{
		super();
		owner = menuPopup;
	}
	
	@Override
	public final void onPageScrollStateChanged(final int state)
	{
		
	}

	@Override
	public final void onPageScrolled(final int position, final float offset, final int offsetPixels)
	{
	}

	@Override
	public final void onPageSelected(final int position)
	{
		// touchTarget doubles as the done-once flag: if findViewById finds no hint layout it stays
		// null, so the lookup runs again on the next selection.
		if(this.owner.touchTarget==null)
		{
			this.owner.touchTarget=this.owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
			this.owner.secondaryView=this.owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_imageview);
			if(this.owner.isOutThere())
			{
				try
				{
					this.owner.touchTarget.setVisibility(View.GONE);
				}
				catch(final NullPointerException e)
				{
				}
			}
			else
			{
				if(this.owner.touchTarget!=null)
					this.owner.touchTarget.setOnTouchListener(this.owner);
				if(!this.owner.isOutThere())
				{
					final AnimationSet set=new AnimationSet(true);
					final Animation fadeIn=new AlphaAnimation(1.0F, 0.5F);
					fadeIn.setDuration(300L);
					fadeIn.setRepeatCount(1);
					fadeIn.setRepeatMode(Animation.REVERSE);
					set.addAnimation(fadeIn);
					// Offsets are fractions of the image's own width: 0.3 to -0.4 sweeps 70% of it
					// leftward, the large-screen 0.1 to -0.9 sweeps its full width.
					float fromX=0.3F;
					float toX=-0.4F;
					// screen size is looked up once and cached
					if(AppUtils.isLargeScreen==null)
						AppUtils.isLargeScreen=(this.owner.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
					// Only the xlarge size class passes the masked comparison; large screens keep
					// the default offsets.
					if(AppUtils.isLargeScreen)
					{
						fromX=0.1F;
						toX=-0.9F;
					}
					final Animation move=new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
					move.setInterpolator(new DecelerateInterpolator());
					// As configured, the 300 ms dim to half alpha plays forward then back (600
					// ms), the slide starts at 1600 ms and lasts 1300 ms, and the fade-out starts
					// at 4000 ms.
					move.setStartOffset(1600L);
					move.setDuration(1300L);
					move.setRepeatMode(Animation.RESTART);
					move.setRepeatCount(Animation.INFINITE);
					set.addAnimation(move);
					final Animation fadeOut=new AlphaAnimation(1.0F, 0.0F);
					fadeOut.setDuration(300L);
					fadeOut.setStartOffset(4000L);
					fadeOut.setRepeatMode(Animation.RESTART);
					fadeOut.setRepeatCount(Animation.INFINITE);
					set.addAnimation(fadeOut);
					this.owner.secondaryView.startAnimation(set);
				}
				else if(this.owner.touchTarget!=null)
				{
					this.owner.touchTarget.setVisibility(View.GONE);
				}
			}
		}
		else if(this.owner.isOutThere())
		{
			this.owner.touchTarget.setVisibility(View.INVISIBLE);
			this.owner.touchTarget.setVisibility(View.GONE);
		}
	}
}
