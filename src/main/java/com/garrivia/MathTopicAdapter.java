package com.garrivia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The examples list: each group title with its topics (the example scripts' names).
 */
final class MathTopicAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List groups;
    private final HashMap childrenByGroup;

    MathTopicAdapter(Context context, List groups, HashMap childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    private List children(int group) {
        return (List) childrenByGroup.get(groups.get(group));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return children(group).size();
    }

    @Override
    public Object getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return children(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
        text.setPadding(96, 24, 24, 24);
        text.setTypeface(null, Typeface.BOLD);
        text.setTextSize(18);
        text.setText((String) getGroup(group));
        return text;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
        text.setPadding(120, 20, 20, 20);
        text.setTextSize(16);
        text.setText((String) getChild(group, child));
        return text;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
