package com.quanero;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

/**
 * Horizontal bar of tabs. Each tab has a title and a close button; the selected tab is marked by
 * an indicator line along the bottom edge.
 */
public class tastri2 extends LinearLayout {
  // tab click listener
  public IndexListener tabClickListener;

  /**
   * Screen density, used to turn dp sizes into pixels: 16 dp of title padding, 1 dp dividers and a
   * 3 dp indicator.
   */
  private final float density;
  private int textColor;
  // tab text size in pixels, also used as the height of the dividers
  private float textSize;

  // tab text, close button and layout are stored in parallel lists - their indices must match
  public final List tabViews = new ArrayList();
  public final List tabLayouts = new ArrayList();
  public final List closeButtons = new ArrayList();

  // dividers separate the tab "labels"
  private final List dividerViews = new ArrayList();

  // Colors for the divider and tab indicator
  private int dividerColor;
  private int indicatorColor;

  /**
   * -1 means no tab is selected; onDraw also draws nothing for an index at or past the tab count.
   */
  private int selectedIndex = -1;
  private boolean expandColumn = false;

  private final Paint dividerPaint = new Paint();

  public tastri2(Context context) {
    this(context, null);
  }

  public tastri2(Context context, AttributeSet attrs) {
    super(context, attrs);

    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    density = metrics.density;

    // LinearLayout skips onDraw by default; without this the bottom border and the indicator would
    // never be drawn.
    setWillNotDraw(false);

    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  /**
   * Text size, text color and expandColumn are read only here, so their setters must run before a
   * tab is added; later calls leave existing tabs unchanged.
   */
  public final void addTab(String label, RecentFilesFragment fragment) {
    TextView textView = new TextView(getContext());
    final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.drawable.tab_indicator_recent,null);

    LinearLayout tabLayout = (LinearLayout)view.findViewById(R.id.tablayout2);
    TextView tabTitle = (TextView)view.findViewById(R.id.tabbar_item_title2);
    ImageButton closeButton = (ImageButton)view.findViewById(R.id.tabbar_item_close2);
    closeButton.setOnClickListener(new TabCloseListener(this, fragment));
    closeButton.setVisibility(View.VISIBLE);

    tabTitle.setGravity(Gravity.CENTER);
    tabTitle.setSingleLine(true);
    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    tabTitle.setTextColor(textColor);
    tabTitle.setText(label);
    tabTitle.setClickable(true);
    tabTitle.setOnClickListener(new ItemClickListener(this));
    tabTitle.setBackgroundResource(
        ThemeUtils.getThemeAttrResourceId(this.getContext(), R.attr.selectableItemBackground));

    // 16 dp of left padding, for example 32 px at density 2.
    tabTitle.setPadding((int) (16 * density), 0, 0, 0);

    tabTitle.getLayoutParams();
    // A weight of 1 lets expanded tabs share the spare width; a weight of 0 keeps each tab at its
    // content width.
    TableLayout.LayoutParams tabLayoutParams =
        new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
        (expandColumn ? 1 : 0));
    tabTitle.setLayoutParams(tabLayoutParams);

    // every tab after the first is preceded by a divider
    if (tabViews.size() > 0) {
      // Add a dividing View to separate the labels
      View strip = new View(getContext());
      strip.setBackgroundColor(dividerColor);
      // One dp wide (truncated, but never under 1 px) and textSize pixels tall; applyDimension
      // with a PX unit returns the size unchanged.
      strip.setLayoutParams(new LinearLayout.LayoutParams(Math.max((int)density, 1),
          Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize,
          getResources().getDisplayMetrics()))));

      addView(strip);
      dividerViews.add(strip);
    }

    addView(tabLayout);
    // All three lists grow together, so index i refers to the same tab in each. Divider i sits
    // before tab i + 1.
    tabLayouts.add(tabLayout);
    closeButtons.add(closeButton);
    tabViews.add(tabTitle);
  }

  /**
   * @return the currently selected index, -1 if no index is selected.
   * @see #setSelection(int)
   */
  public int getSelection() {
    return selectedIndex;
  }

  public int getTabCount() {
    return tabViews.size();
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    final int height = getHeight();

    // Draw the bottom border
    dividerPaint.setColor(dividerColor);
    // The border is at least 1 px high, even when density is below 1.
    canvas.drawRect(0, height - Math.max((int) density, 1), getWidth(), height, dividerPaint);

    // Draw the indicator under the selected tab
    if (!(selectedIndex < 0 || selectedIndex >= tabViews.size())) {
      tabViews.get(selectedIndex);
      // The indicator spans the whole tab layout, close button included, and is 3 dp high.
      final LinearLayout layout = (LinearLayout) tabLayouts.get(selectedIndex);
      dividerPaint.setColor(indicatorColor);
      canvas.drawRect(layout.getLeft(), height - (int) (3 * density), layout.getRight(), height,
          dividerPaint);
    }
  }

  /**
   * Set the divider's color.
   */
  public void setDividerColor(int color) {
    dividerColor = color;
  }

  /**
   * Set whether tabs added afterwards expand to share the width of the bar.
   */
  public void setExpandColumn(boolean isExpand) {
    expandColumn = isExpand;
  }

  /**
   * Set the color to be used for the indicator.
   */
  public void setIndicatorColor(int color) {
    indicatorColor = color;
  }

  /**
   * Set a listener to be notified when a tab is clicked.
   */
  public void setOnTabClickListener(IndexListener listener) {
    tabClickListener = listener;
  }

  /**
   * Set the selected index. A -1 value is used to show no selection.
   *
   * @see #getSelection()
   */
  public void setSelection(int index) {
    // Redraws only when the index changes. No range check is done here; onDraw skips indices it
    // cannot draw.
    if (index != selectedIndex) {
      selectedIndex = index;
      invalidate();
    }
  }

  /**
   * Set tab text color
   */
  public void setTextColor(int color) {
    textColor = color;
  }

  /**
   * Set the text size of the tab
   */
  public void setTextSize(float size) {
    textSize = size;
  }

}
