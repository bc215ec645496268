package com.quanero;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrivia.R;

/**
 * One breadcrumb of a folder's path: its name and the path up to it.
 */
public final class PathSegment {
    private final String name;
    final String path;

    public PathSegment(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** What a click on the crumb opens (PathClickListener resolves it): the path up to it. */
    public String getName() {
        return path;
    }

    /** The crumb's label in the path bar. */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        TextView view = (TextView) inflater.inflate(R.layout.context_item, parent, false);
        view.setText(name);
        return view;
    }
}
