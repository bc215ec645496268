package com.valtevan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of the editor's tabs: one layout (title and close button) per tab, a divider
 * between neighbours, a line at the bottom and an indicator under the selected tab.
 */
public final class TabStrip extends LinearLayout {
    public final List<TextView> titles = new ArrayList<TextView>();
    public final List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
    public final List<View> closeButtons = new ArrayList<View>();
    public final List<View> dividers = new ArrayList<View>();
    final float density;
    int dividerColor;
    int textColor;
    float textSize;
    boolean expandTabs = false;
    OnIndexSelectedListener indexSelectedListener;
    private int indicatorColor;
    private int selection = -1;
    private final Paint paint = new Paint();

    public TabStrip(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int index) {
        if (index != selection) {
            selection = index;
            invalidate();
        }
    }

    public int getTabCount() {
        return tabLayouts.size();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setOnTabClickListener(OnIndexSelectedListener listener) {
        indexSelectedListener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        paint.setColor(dividerColor);
        canvas.drawRect(0, height - Math.max((int) density, 1), getWidth(), height, paint);
        if (selection >= 0 && selection < tabLayouts.size()) {
            View tab = tabLayouts.get(selection);
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), height - (int) (3 * density), tab.getRight(), height, paint);
        }
    }
}
