package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Adapter holding one entry per tab and keeping the view pager and the tab bar on the same index.
 */
public final class TabPagerAdapter extends android.support.v4.b.ao implements android.support.v4.view.cz,
        com.actionbarsherlock.a.e_2 {
    private final ArrayList entries = new ArrayList();
    private final Context context;
    private final com.actionbarsherlock.a.a_2 transaction;
    private final ViewPager viewPager;

    public TabPagerAdapter(com.actionbarsherlock.a.g_2 activity, ViewPager viewpager) {
        // Fields are set before the pager gets this adapter, since the pager may call back into it
        // at once.
        super(activity.d());
        this.context = activity;
        this.transaction = activity.f().a();
        this.viewPager = viewpager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public final android.support.v4.b.q_2 a(int position) {
        // Position must be below the entries count, or get throws.
        TabInfo tabinfo = (TabInfo) entries.get(position);
        return android.support.v4.b.q_2.a(context, tabinfo.clazz.getName(), tabinfo.args);
    }

    public final android.support.v4.b.q_2 findFragment(int index, com.actionbarsherlock.a.g_2 activity) {
        // For pager id 5 and index 2 the tag is "android:switcher:5:2"; a fragment found by it is
        // reused before a new one is built.
        String str = "android:switcher:" + viewPager.getId() + ":" + index;
        android.support.v4.b.q_2 f = activity.d().a(str);
        return f != null ? f : a(index);
    }

    @Override
    public final void a(com.actionbarsherlock.a.d_2 tab) {
        Object obj = tab.e();
        // Matches by reference, so only the same TabInfo instance selects a page; with no match
        // the page stays as it is.
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i) == obj)
                viewPager.setCurrentItem(i);
    }

    @Override
    public final void c_() {
    }

    public final void addTab(com.actionbarsherlock.a.d_2 tab, Class clazz) {
        TabInfo tabinfo = new TabInfo(clazz);
        tab.a(tabinfo);
        tab.a(this);
        // The entry is added before observers are told, so the page count they read already
        // includes the new tab.
        entries.add(tabinfo);
        transaction.a(tab);
        synchronized (this) {
            if (b != null)
                b.onChanged();
        }
        a.notifyChanged();
    }

    @Override
    public final int b() {
        // Page count is always the number of tabs added.
        return entries.size();
    }

    @Override
    public final void b(int i) {
        transaction.a(i);
    }
}
