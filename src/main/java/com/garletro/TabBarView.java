/*
 * A horizontally scrolling tab bar that owns one TabStrip and forwards styling, listener and
 * selection calls to it; removeTab edits the strip's lists directly.
 */
package com.garletro;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

public final class TabBarView extends HorizontalScrollView {
	
	public TabBarView(Context context) {
		// Both private constructors only pass through to the char overload, which does the real
		// setup. Their padding arguments are ignored.
		this(context, (byte) 0);
	}
	
	private TabBarView(Context context, byte padding) {
		this(context, '\0');
	}
	
	
	private TabBarView(Context context, char padding) {
		super(context, null, 0);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		
		tabStrip = new TabStrip(context);
		// The strip wraps its content, so it can be wider than the bar and scroll.
		addView(tabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	public final void removeTab(int position) {
		
		TabStrip strip = tabStrip;
		if (position >= 0) {
			
			// tabs, tabViews and tabContainers lose the same index, so they stay aligned. A
			// position past their end removes nothing from them.
			if (position < strip.tabs.size()) {
				strip.removeView(strip.tabs.remove(position));
				strip.removeView(strip.tabViews.remove(position));
				strip.removeView((ImageView) strip.tabContainers.remove(position));
			}
			
			// tabList is handled separately. With size 2, position 1 removes index 1, position 2
			// also removes index 1 as the last entry, and position 3 removes nothing.
			if (position < strip.tabList.size()) {
				strip.removeView(strip.tabList.remove(position));
			} else if (position == strip.tabList.size() && position > 0) {
				strip.removeView(strip.tabList.remove(position - 1));
			} 
			
		}
	}
	
	public final TextView getTabAt(int position) {
		// Any out-of-range position, including a negative one, gives null instead of throwing.
		return position >= 0 && position < tabStrip.tabs.size() 
				? tabStrip.tabs.get(position) : null;
	}
	
	public final int getTabCount() {
		return tabStrip.getTabCount();
	}
	
	public final void setDividerColor(int color) {
		tabStrip.setDividerColor(color);
	}
	
	public final void setIndicatorColor(int color) {
		tabStrip.setIndicatorColor(color);
	}
	
	public final void setOnTabClickListener(ItemSelectListener2 onTabClickListener) {
		tabStrip.setOnTabClickListener(onTabClickListener);
	}
	
	public final void setSelection(int position) {
		tabStrip.setSelection(position);
		// The scroll task runs 100 ms later, after the strip's selection has already been set,
		// instead of running at once.
		postDelayed(new ScrollToSelectionTask(this), 100L);
	}
	
	public final void setTextColor(int color) {
		tabStrip.setTextColor(color);
	}
	
	public final void setTextSize(float size) {
		tabStrip.setTextSize(size);
	}
	
	public TabStrip tabStrip;
}
