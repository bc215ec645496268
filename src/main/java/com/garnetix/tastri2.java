/*
 * Horizontal tab strip: addTab inflates a title-and-close-button tab for each entry, attaches
 * click listeners and appends the tab, putting a thin divider before every tab after the first.
 * The tabs, tabContents and tabCloseButtons lists grow together, so one index names the same tab
 * in all three. onDraw paints a full-width bottom line and a thicker indicator under the tab at
 * selectedIndex. Text size, text color, divider color and expandColumn are read as each tab is
 * built, so they must be set before addTab to style that tab.
 */
package com.garnetix;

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

public class tastri2 extends LinearLayout {
    public final List<View> tabContents = new ArrayList<View>();
    public final List<ImageButton> tabCloseButtons = new ArrayList<ImageButton>();
    private final List<View> dividerViews = new ArrayList<View>();
    public final List<TextView> tabs = new ArrayList<TextView>();
    private boolean expandColumn = false;
    /**
     * Display density, used to turn dp values into pixels for padding, line thickness and
     * indicator height.
     */
    private final float density;
    public ItemSelectedListener onTabClickListener;
    private final Paint dividerPaint = new Paint();
    /**
     * -1 means no selection, so no indicator is drawn until setSelection is given a valid index.
     */
    private int selectedIndex = -1;
    private int indicatorColor;
    private int dividerColor;
    private int textColor;
    private float textSize;

    public tastri2(Context context) {
        this(context, null);
    }

    public tastri2(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        density = context.getResources().getDisplayMetrics().density;
        // A ViewGroup skips onDraw by default; without this the bottom line and the indicator
        // would never be painted.
        setWillNotDraw(false);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void addTab(String title, RecentFilesFragment fragment) {
        TextView textview = new TextView(getContext());
        LayoutInflater inflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout supplies the container, the title and the close button; only the
        // container is added to the strip.
        View layout = inflater.inflate(R.drawable.tab_indicator_recent, null);
        LinearLayout linlay = (LinearLayout) layout.findViewById(R.id.tablayout2);
        TextView text = (TextView) layout.findViewById(R.id.tabbar_item_title2);
        ImageButton button = (ImageButton) layout.findViewById(R.id.tabbar_item_close2);
        // Each close button's listener holds the fragment passed in, and each title's listener
        // holds this strip.
        button.setOnClickListener(new CloseTabListener(this, fragment));
        button.setVisibility(View.VISIBLE);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setTextColor(textColor);
        text.setText(title);
        text.setClickable(true);
        text.setOnClickListener(new ChoiceClickListener(this));
        text.setBackgroundResource(ThemeUtils2.getThemeAttrResourceId(this
                                                                     .getContext(),
                                                                     R.attr.selectableItemBackground));
        // Left padding of 16 dp, for example 32 px at density 2.0; the cast truncates any
        // fraction.
        text.setPadding((int) (16.0f * density), 0, 0, 0);
        text.getLayoutParams();
        // Weight is 1 when expandColumn is set and 0 otherwise, read as the tab is added.
        TableLayout.LayoutParams layoutparams =
            new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                         LinearLayout.LayoutParams.MATCH_PARENT,
                                         expandColumn ? 1.0f : 0.0f);
        text.setLayoutParams(layoutparams);
        // Dividers sit only between tabs, so n tabs have n - 1. Each is max((int) density, 1) px
        // wide, for example 1 px at density 0.75, and textSize pixels tall, because applyDimension
        // with COMPLEX_UNIT_PX returns its input.
        if (tabs.size() > 0) {
            View dividerView = new View(getContext());
            dividerView.setBackgroundColor(dividerColor);
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(Math.max((int) density, 1),
                                                                      Math.round(TypedValue
                                                                                 .applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                                                                                 textSize,
                                                                                                 getResources().getDisplayMetrics()))));
            addView(dividerView);
            dividerViews.add(dividerView);
        }
        addView(linlay);
        tabContents.add(linlay);
        tabCloseButtons.add(button);
        tabs.add(text);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelection() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One Paint serves both strokes: the line is drawn in dividerColor first, then the paint
        // is recolored for the indicator, which lies on top of the line.
        int height = getHeight();
        dividerPaint.setColor(dividerColor);
        canvas.drawRect(0.0f,
                        height - Math.max((int) density, 1),
                        getWidth(),
                        height,
                        dividerPaint);
        // A negative selection, or one past the last tab, draws no indicator.
        if (selectedIndex >= 0 && selectedIndex < tabs.size()) {
            TextView textview = tabs.get(selectedIndex);
            LinearLayout l = (LinearLayout) tabContents.get(selectedIndex);
            dividerPaint.setColor(indicatorColor);
            // The indicator is 3 dp high and spans the selected tab's container from its left edge
            // to its right edge.
            canvas.drawRect(l.getLeft(),
                            height - (int) (3.0f * density),
                            l.getRight(),
                            height,
                            dividerPaint);
        }
    }

    /**
     * Takes effect at the next redraw, since this setter does not invalidate; dividers already
     * added keep their old color.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /**
     * Read only in addTab, so it affects only tabs added afterwards.
     */
    public void setExpandColumn(boolean expand) {
        expandColumn = expand;
    }

    /**
     * Used on the next redraw; this setter does not invalidate.
     */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    /**
     * Only stores the listener in the public onTabClickListener field.
     */
    public void setOnTabClickListener(ItemSelectedListener l) {
        onTabClickListener = l;
    }

    public void setSelection(int index) {
        // Redraws only on a real change, so passing the current index does nothing.
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    /**
     * Only titles created later use the new color; existing tabs are not restyled.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Read in addTab for title text and divider height, so it affects only later tabs.
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
