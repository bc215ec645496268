/*
 * Horizontal LinearLayout that builds closable tabs from an inflated layout and draws a 1 dp line
 * along its bottom plus a 3 dp indicator under the selected tab. tabs, tabLayouts and closeButtons
 * grow together in addTab, so one index finds every part of a tab, while dividerViews stays one
 * shorter because the first tab gets no divider. Text color, text size, divider color and
 * expandColumn are read when a tab is added, so set them before addTab; indicator and divider
 * colors are also read at each draw.
 */
package com.lansaro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of closable tabs that draws a bottom divider line and
 * an indicator under the selected tab.
 */
public class tastri2 extends LinearLayout {

  /**
   * The lists are raw-typed, so elements come back as Object and need a cast, as onDraw does for
   * tabLayouts.
   */
  public final List tabs = new ArrayList<TextView>();
  public final List tabLayouts = new ArrayList<LinearLayout>();
  public final List closeButtons = new ArrayList<ImageButton>();
  private final List dividerViews = new ArrayList<View>();

  private final float density;
  private int textColor;
  private int indicatorColor;
  private int dividerColor;
  /**
   * Applied with COMPLEX_UNIT_PX, so callers pass pixels.
   */
  private float textSize;

  /**
   * -1 means no selection; onDraw skips the indicator for any index outside the tab range.
   */
  private int selection = -1;
  /**
   * Read by addTab as each new title's layout weight: 1 when true, 0 when false.
   */
  private boolean expandColumn = false;

  private final Paint dividerPaint = new Paint();

  public OnTabSelectedListener tabClickListener;

  public tastri2(Context context) {
    this(context, null);
  }

  public tastri2(final Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    density = context.getResources().getDisplayMetrics().density;
    // A LinearLayout skips onDraw by default; without this call the bottom line and indicator
    // would never be drawn.
    setWillNotDraw(false);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  public final void addTab(String title, final RecentFilesFragment recentFilesWindow) {
    new TextView(getContext());
    final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
      Context.LAYOUT_INFLATER_SERVICE);
    final LinearLayout tabLayout;
    View tabContainer;
    final TextView tab;
    final ImageButton closeButton;
    tabContainer = inflater.inflate(R.drawable.tab_indicator_recent, null);
    tabLayout = (LinearLayout) tabContainer.findViewById(R.id.tablayout2);
    tab = (TextView) tabContainer.findViewById(R.id.tabbar_item_title2);
    closeButton = (ImageButton)tabContainer.findViewById(R.id.tabbar_item_close2);
    // Close clicks go to a TabCloseListener holding this strip and recentFilesWindow; title clicks
    // go to a TabStripClickListener holding only the strip.
    closeButton.setOnClickListener(new TabCloseListener(this, recentFilesWindow));
    closeButton.setVisibility(View.VISIBLE);
    tab.setGravity(Gravity.CENTER);
    tab.setSingleLine(true);
    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    tab.setTextColor(textColor);
    tab.setText(title);
    tab.setClickable(true);
    tab.setOnClickListener(new TabStripClickListener(this));
    tab.setBackgroundResource(ThemeUtils.getThemeAttrResourceId(getContext(),
      R.attr.selectableItemBackground));
    // Left padding only: 16 dp truncated to pixels, e.g. density 1.5 gives 24 px.
    tab.setPadding((int) (16 * density), 0, 0, 0);
    tab.getLayoutParams();
    tab.setLayoutParams(new TableLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT, expandColumn ? 1.0f : 0.0f));
    // A divider goes only before the second and later tabs. It is 1 dp wide, truncated to int but at least 1 px, and
    // textSize px tall, because applyDimension with PX returns the value unchanged.
    if (tabs.size() > 0) {
      final View divider = new View(getContext());
      divider.setBackgroundColor(dividerColor);
      divider.setLayoutParams(
        new LayoutParams(Math.max((int) density, 1), Math.round(TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()))));
      this.addView(divider);
      dividerViews.add(divider);
    }
    // Children alternate tab, divider, tab, so a child index in this layout differs from the list
    // index from the second tab on.
    this.addView(tabLayout);
    tabLayouts.add(tabLayout);
    closeButtons.add(closeButton);
    tabs.add(tab);
  }

  public int getSelection() {
    return selection;
  }

  public int getTabCount() {
    return tabs.size();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final int height = getHeight();
    dividerPaint.setColor(dividerColor);
    // Full-width bottom line, 1 dp truncated but at least 1 px, so density 0.75 still gives 1 px.
    canvas.drawRect(0, height - Math.max((int) density, 1), getWidth(), height, dividerPaint);
    if (selection < 0 || selection >= tabs.size()) {
      return;
    }
    tabs.get(selection);
    // The indicator spans the selected tab layout's left and right from the last layout pass and
    // is drawn over the line; 3 dp truncates, e.g. density 1.5 gives 4 px.
    final LinearLayout tabLayout = (LinearLayout)tabLayouts.get(selection);
    dividerPaint.setColor(indicatorColor);
    canvas.drawRect(tabLayout.getLeft(), height - (int) (3 * density), tabLayout.getRight(),
      height, dividerPaint);
  }

  /**
   * No invalidate here: the bottom line picks the color up at the next draw, and existing dividers
   * keep the color they were created with.
   */
  public void setDividerColor(int color) {
    dividerColor = color;
  }

  public void setExpandColumn(boolean expand) {
    expandColumn = expand;
  }

  public void setIndicatorColor(int color) {
    indicatorColor = color;
  }

  public void setOnTabClickListener(OnTabSelectedListener listener) {
    tabClickListener = listener;
  }

  /**
   * No range check; an out-of-range index only suppresses the indicator, and redraws happen just
   * when the value changes.
   */
  public void setSelection(int index) {
    if (index != selection) {
      selection = index;
      invalidate();
    }
  }

  public void setTextColor(int color) {
    textColor = color;
  }

  public void setTextSize(float size) {
    textSize = size;
  }

}
