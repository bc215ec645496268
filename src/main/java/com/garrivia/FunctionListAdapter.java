package com.garrivia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the alphabetical function list: a section letter (marker 1) in bold, or a function
 * name (marker 3).
 */
final class FunctionListAdapter extends ArrayAdapter {
    final ExcelFormulasActivity activity;

    FunctionListAdapter(ExcelFormulasActivity activity, Context context, List items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.activity = activity;
    }

    boolean isSection(int position) {
        return Integer.valueOf(1).equals(activity.sectionMarkers.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        boolean section = isSection(position);
        view.setTypeface(null, section ? Typeface.BOLD : Typeface.NORMAL);
        view.setText(section ? String.valueOf(getItem(position)).toUpperCase() : String.valueOf(getItem(position)));
        return view;
    }
}
