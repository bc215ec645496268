/*
 * Horizontal tab strip: each addTab inflates a tab with a title and a close button, adds a thin
 * divider before every tab except the first, and records the views in parallel lists. Index n
 * means the same tab in titles, tabLayouts and closeButtons. Text size, colour, divider colour and
 * column expansion are read when a tab is created, so set them before adding the tabs they should
 * affect. onDraw paints a rule along the bottom and an indicator under the selected tab;
 * setSelection redraws only when the index changes.
 */
package com.garletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public class tastri2 extends LinearLayout  {
		
		/**
		 * These three lists stay index-aligned, while dividers always holds one fewer entry than
		 * titles once any tab exists.
		 */
		public final List titles = new ArrayList();
		public final List tabLayouts = new ArrayList();
		public final List closeButtons = new ArrayList();
		private final List dividers = new ArrayList();
		/**
		 * -1 means no selection; onDraw skips the indicator for any index outside the list.
		 */
		private int selection = -1;
						
		private int indicatorColor;
		private int dividerColor;
		private float textSize;
		private int textColor;
						
		/**
		 * Used to turn dp into pixels: at a density of 2.0 the title padding is 32px and the
		 * indicator is 6px tall.
		 */
		private final float density;
		private final Paint rectpaint = new Paint();
		public ItemSelectListener2 onTabClickListener;
		
		private boolean expandColumn = false;
		
				
		public tastri2(Context context) {
			this(context, null);
		}
		
		public tastri2(Context context, AttributeSet attrs) {			
			super(context, attrs);
			density = context.getResources().getDisplayMetrics().density;
			
			// A LinearLayout skips onDraw by default, so without this the bottom rule and
			// indicator would not paint.
			setWillNotDraw(false);
			setOrientation(LinearLayout.HORIZONTAL);			
			setGravity(Gravity.CENTER_VERTICAL);
												
		}		
		
						
		//Add a single tab with the given title to the bar
		public final void addTab(String tabText, RecentFilesFragment recentFragment) {
			
			TextView titleText = new TextView(getContext());
			final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view =  inflater.inflate(R.drawable.tab_indicator_recent,null);
	        LinearLayout tabLayout = (LinearLayout)view.findViewById(R.id.tablayout2);
	        titleText = (TextView)view.findViewById(R.id.tabbar_item_title2);
    	    ImageButton closeButton = (ImageButton)view.findViewById(R.id.tabbar_item_close2);
    	    // The close listener receives both this bar and the recent-files fragment.
    	    closeButton.setOnClickListener(new TabCloseListener(this, recentFragment));
    	    closeButton.setVisibility(View.VISIBLE);
	        
	        titleText.setGravity(Gravity.CENTER);
			titleText.setSingleLine();
			// textSize is applied as raw pixels, so callers must pass pixels rather than sp.
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			titleText.setTextColor( textColor );
			titleText.setText(tabText);
			titleText.setClickable(true);
			// Add a listener for tab click
			titleText.setOnClickListener(new ChoiceClickListener(this));
	        titleText.setBackgroundResource(ThemeUtils.getThemeResourceId(getContext(), R.attr.selectableItemBackground));
			titleText.setPadding( (int) (16*density), 0, 0, 0 );
			titleText.getLayoutParams();
			// A weight of 1 makes tabs share the spare width when expandColumn is set; a weight of
			// 0 keeps them at wrap content. TableLayout.LayoutParams extends
			// LinearLayout.LayoutParams, so the type is valid here.
			titleText.setLayoutParams(new TableLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, expandColumn ? 1.0f : 0.0f ));
	        	        
			//If this is not the first tab, add a divider between tabs to the container
			if(titles.size() > 0) {
				View divider = new View(getContext());
				divider.setBackgroundColor(dividerColor);
				// applyDimension with COMPLEX_UNIT_PX returns its input, so the divider height is
				// textSize rounded; its width is at least 1px, for example at density 0.75.
				int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
				divider.setLayoutParams(new LayoutParams(Math.max((int)density, 1), height));
				addView(divider);
				dividers.add(divider);
			}
			
			//Add the tab layout to the container and the tab views to the collectors
			addView(tabLayout);
			tabLayouts.add(tabLayout);
			closeButtons.add(closeButton);
			titles.add(titleText);
		}
		
		
		//Get the index of the current tab selection
		public int getSelection() {
			return selection;
		}
		
		public int getTabCount() {
			return titles.size();
		}						
		
		@Override
		protected void onDraw(Canvas canvas) {							
			final int h = getHeight();					
			//Draw bottom strip
			rectpaint.setColor(dividerColor);			
			// The bottom rule is (int)density pixels tall with a minimum of 1, so 1px at density
			// 1.5 and 2px at density 2.0.
			canvas.drawRect(0, h-Math.max((int)density, 1), getWidth(), h, rectpaint);
			
			//Ensure Selection is valid (even if empty tabs) 
			if(selection < 0 || selection >= titles.size())
				return;
			
			//Draw the indicator under the selected tab
			titles.get(selection);
			LinearLayout selectedTabLayout = (LinearLayout)tabLayouts.get(selection);
			rectpaint.setColor(indicatorColor);
			// The indicator spans the selected tab's left-to-right bounds in this bar's
			// coordinates and is drawn after the rule, so it covers the rule there.
			canvas.drawRect(selectedTabLayout.getLeft(), h-(int)(3*density),selectedTabLayout.getRight() , h, rectpaint);
						
			
		}
		
																			
		//Setters for various attributes	
		public void setTextColor(int textColor) {
			this.textColor = textColor; 
		}

		public void setDividerColor(int dividerColor) {
			this.dividerColor = dividerColor;
		}
		
		public void setExpandColumn(boolean val) {
			this.expandColumn = val;
		}
		
		public void setIndicatorColor(int indicatorColor) {
			this.indicatorColor = indicatorColor;
		}
		
		public void setTextSize(float textSize) {
			this.textSize = textSize;
		}
		
		public void setSelection(int selection) {
			// Setting the same index again does nothing, which avoids a redundant invalidate.
			if(selection != this.selection) {
				this.selection = selection;		
				 
				invalidate();
			}
		}
			
		public void setOnTabClickListener(ItemSelectListener2 listener) {
	        onTabClickListener = listener;
	    }
	  
	  
		
	}
