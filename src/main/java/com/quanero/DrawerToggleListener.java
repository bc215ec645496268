/*
 * Drawer toggle bound to the activity's drawerLayout and toolbar, with the "more" string as both
 * its open and close descriptions. Opening or closing the drawer first runs the base toggle
 * behaviour, then dismisses any action mode in the activity.
 */
package com.quanero;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class DrawerToggleListener extends android.support.v7.app.ActionBarDrawerToggle
{
    final hassbac activity;

    public DrawerToggleListener(final hassbac activity, final Activity drawerActivity, final Toolbar toolbar)
    {
        super(drawerActivity, activity.drawerLayout, toolbar, com.garrivia.R.string.more, com.garrivia.R.string.more);
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(final View v)
    {
        super.onDrawerOpened(v);
        this.activity.dismissActionMode();
    }

    @Override
    public final void onDrawerClosed(final View v)
    {
        super.onDrawerClosed(v);
        this.activity.dismissActionMode();
    }
}
