package com.garnetix;

import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * A helper class that help the logic of deciding if/when to handle a touch event.
 */
public final class TouchHitTester {
	/** 包含滚动视图 */
	private ScrollView scrollView;
	
	/** 包含水平视图 */
	private HorizontalScrollView horizontalScrollView;
	
	/** 包含文本区 */
	private SelectionEditText textView;
	
	/**
	 * Init a TouchHitTester.
	 * 
	 * @param scrollView
	 */
	public TouchHitTester(
			ScrollView scrollView, 
			HorizontalScrollView horizontalScrollView, 
			SelectionEditText textView) {
		this.scrollView = scrollView;
		this.horizontalScrollView = horizontalScrollView;
		this.textView = textView;
	}
	
	/**
	 * Determine if the point is in text view.
	 * 
	 * @param x the point x
	 * @param y the point y
	 * @return <code>true</code> if the point is in text view; otherwise <code>false</code>
	 */
	public boolean isPointInText(float x, float y) {
		// This turns screen coordinates into text-content coordinates. Example: screen x 300, view
		// at x 20, scrollX 100, paddingLeft 10 gives 370.
		final int[] location = new int[2];
		horizontalScrollView.getLocationOnScreen(location);	//水平滚动视图的位置
		final int x1 = location[0];
		scrollView.getLocationOnScreen(location);
		final int y1 = location[1];
		
		x = horizontalScrollView.getScrollX() + x - horizontalScrollView.getPaddingLeft() - x1;
		// y uses the vertical scroll view's position and scroll but the horizontal view's top
		// padding.
		y = scrollView.getScrollY() + y - horizontalScrollView.getPaddingTop() - y1;
		
		// A point counts as in the text only when it hits a selection handle.
		return textView.handleAt(x, y) != HandleType.NONE;
	}
}
