/*
 * A horizontal tab strip in which addTab inflates a title and close button for each tab. Each
 * tab's views are recorded in parallel lists indexed by tab position. onDraw paints a full-width
 * baseline and an indicator under the selected tab's layout. Text size, text color, divider color
 * and expandColumn are read when a tab is created, so set them before the addTab calls they should
 * affect.
 */
package com.valtevan;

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
    private final float density;
    private int indicatorColor;
    private int dividerColor;


    public tastri2(Context context) {
        this(context, null);
    }

    public tastri2(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // A LinearLayout skips onDraw by default, so without this line neither the baseline nor
        // the indicator would be painted.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Index i in each of these three lists refers to the same tab.
     */
    public final List tabTitles = new ArrayList<>();
    public final List tabLayouts = new ArrayList<>();
    public final List tabCloseButtons = new ArrayList<>();

    private final List dividers = new ArrayList<>();
    /**
     * A value of -1 means no tab is selected; onDraw draws no indicator for any out-of-range
     * value.
     */
    private int selection = -1;
    private float textSize;
    private int textColor;
    public OnIndexSelectedListener tabClickListener;

    public final void addTab(String title, RecentFilesFragment fragment) {
        new TextView(getContext());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.drawable.tab_indicator_recent, null);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.tablayout2);
        TextView titleTextView = (TextView) view.findViewById(R.id.tabbar_item_title2);
        ImageButton closeTabImageButton = (ImageButton) view.findViewById(R.id.tabbar_item_close2);
        
        closeTabImageButton.setOnClickListener(new ClearHistoryListener(this, fragment));
        closeTabImageButton.setVisibility(VISIBLE);
        
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleTextView.setTextColor(textColor);
        titleTextView.setText(title);

        titleTextView.setClickable(true);
        titleTextView.setOnClickListener(new TabBarClickListener(this));

        titleTextView.setBackgroundResource(ThemeUtils.getThemeResourceId(getContext(), R.attr.selectableItemBackground));

        // The left padding is 16 dp in pixels; for example, density 2.0 gives 32 px.
        titleTextView.setPadding((int) (16 * density), 0, 0, 0);

        titleTextView.getLayoutParams();
        // A weight of 1 lets the tabs share the strip's leftover width, while 0 keeps each tab at
        // its content width.
        titleTextView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                expandColumn ? 1.0F : 0.0F));


        // Dividers go only between tabs, so n tabs get n-1 dividers.
        if (tabTitles.size() > 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            // The width is at least 1 px, since density 0.75 casts to 0. The height converts with
            // COMPLEX_UNIT_PX, which leaves textSize unchanged, so a size of 14.6 gives 15 px.
            divider.setLayoutParams(new LayoutParams(Math.max((int) density, 1),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, this.getResources().getDisplayMetrics()))));

            addView(divider);
            dividers.add(divider);
        }

        // Because the divider was added first, it sits to the left of the new tab.
        addView(layout);

        tabLayouts.add(layout);
        tabCloseButtons.add(closeTabImageButton);
        tabTitles.add(titleTextView);
    }

    
    
    
    public int getSelection() {
        return selection;
    }

    public int getTabCount() {
        return tabTitles.size();
    }

    private boolean expandColumn = false;

    private final Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();

        paint.setColor(dividerColor);
        // The baseline uses the same 1 px minimum thickness as the dividers.
        canvas.drawRect(0, height - Math.max((int) density, 1), getWidth(), height, paint);

        // Draw indicator
        if (selection >= 0 && selection < tabTitles.size()) {
            tabTitles.get(selection);
            LinearLayout ll = (LinearLayout) tabLayouts.get(selection);
            paint.setColor(indicatorColor);
            // The indicator is 3 dp tall and spans the tab's layout bounds; for example, density 3
            // gives 9 px.
            canvas.drawRect(ll.getLeft(), height - (int) (3 * density), ll.getRight(), height, paint);
        }
    }

    /**
     * Existing dividers keep their color; the baseline picks up the new color on the next draw,
     * since this setter does not invalidate.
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


    public void setOnTabClickListener(OnIndexSelectedListener listener) {
        tabClickListener = listener;
    }

    public void setSelection(int position) {
        // The view is invalidated only when the selection actually changes, so repeating the same
        // index triggers no redraw.
        if (position != selection) {
            selection = position;
            invalidate();
        }
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * The value is applied as pixels and affects only tabs added afterwards.
     */
    public void setTextSize(float dps) {
        textSize = dps;
    }

}
