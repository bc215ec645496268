package com.garrivia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The alphabetical function list: section letters (marker 1) in bold on a tinted row, function
 * names (marker 3) as plain rows.
 */
final class FunctionListAdapter extends BaseAdapter {
    final ExcelFormulasActivity activity;
    final Context context;
    final List items;

    FunctionListAdapter(ExcelFormulasActivity activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    boolean isSection(int position) {
        return Integer.valueOf(1).equals(activity.sectionMarkers.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSection(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(2 * padding, padding, padding, padding);
        text.setText((String) items.get(position));
        if (isSection(position)) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setBackgroundColor(0xFFE0E0E0);
        }
        return text;
    }
}
