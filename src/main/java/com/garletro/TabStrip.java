package com.garletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of tabs inside TabBarView: for tab i, its title (tabs), its layout (tabViews) and its
 * close button (tabContainers); tabList holds the separators between tabs. The selected tab is
 * underlined in the indicator colour.
 */
public final class TabStrip extends LinearLayout {
    public final List<TextView> tabs = new ArrayList<TextView>();
    public final List<LinearLayout> tabViews = new ArrayList<LinearLayout>();
    public final List<View> tabContainers = new ArrayList<View>();
    public final List<View> tabList = new ArrayList<View>();
    final float density;
    int dividerColor;
    int textColor;
    float textSize;
    boolean stretchTabs = false;
    ItemSelectListener2 onTabClickListener;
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

    public final int getSelection() {
        return selection;
    }

    public final void setSelection(int index) {
        if (index != selection) {
            selection = index;
            invalidate();
        }
    }

    public final int getTabCount() {
        return tabViews.size();
    }

    public final void setDividerColor(int color) {
        dividerColor = color;
    }

    public final void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public final void setOnTabClickListener(ItemSelectListener2 listener) {
        onTabClickListener = listener;
    }

    public final void setTextColor(int color) {
        textColor = color;
    }

    public final void setTextSize(float size) {
        textSize = size;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int height = getHeight();
        paint.setColor(dividerColor);
        canvas.drawRect(0, height - Math.max((int) density, 1), getWidth(), height, paint);
        if (selection >= 0 && selection < tabViews.size()) {
            View tab = tabViews.get(selection);
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), height - (int) (3 * density), tab.getRight(), height, paint);
        }
    }
}
