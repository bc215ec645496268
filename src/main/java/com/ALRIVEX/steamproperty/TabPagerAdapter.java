/*
 * Keeps action-bar tabs and a ViewPager in step. Each addTab call records a TabInfo, tags the tab
 * with it and adds the tab to the bar, and the adapter creates fragments from those entries.
 * Selecting a tab moves the pager to the entry whose TabInfo is the tab's tag. Swiping to a page
 * selects the navigation item at the same index, so the tab order must match the order of entries.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
        ActionBar.TabListener {
    private final ArrayList entries = new ArrayList();
    private final Context context;
    private final ActionBar actionBar;
    private final ViewPager viewPager;

    public TabPagerAdapter(SherlockFragmentActivity activity, ViewPager viewpager) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.actionBar = activity.getSupportActionBar();
        this.viewPager = viewpager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public final Fragment getItem(int position) {
        TabInfo tabinfo = (TabInfo) entries.get(position);
        return Fragment.instantiate(context, tabinfo.clazz.getName(), tabinfo.args);
    }

    public final Fragment findFragment(int index, SherlockFragmentActivity activity) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this lookup finds the fragment the pager already holds. If there is none yet, getItem
        // returns a fresh instance that is not added to any manager.
        String str = "android:switcher:" + viewPager.getId() + ":" + index;
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(str);
        return f != null ? f : getItem(index);
    }

    @Override
    public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        Object obj = tab.getTag();
        // Tags are compared by identity, because each tab holds the same TabInfo object that is
        // stored in entries.
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i) == obj)
                viewPager.setCurrentItem(i);
    }

    @Override
    public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void addTab(ActionBar.Tab tab, Class clazz) {
        TabInfo tabinfo = new TabInfo(clazz);
        tab.setTag(tabinfo);
        tab.setTabListener(this);
        entries.add(tabinfo);
        actionBar.addTab(tab);
        // Tells the pager that the count grew, so the new page becomes reachable.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final void onPageSelected(int i) {
        actionBar.setSelectedNavigationItem(i);
    }
}
