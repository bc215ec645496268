/*
 * Drawer toggle bound to the host's drawerLayout and the toolbar, using the more string for both
 * the open and close descriptions. Opening or closing the drawer also ends the host's action mode.
 */
package com.garletro;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class ToolbarDrawerListener extends android.support.v7.app.ActionBarDrawerToggle {
    final hassbac host;

    public ToolbarDrawerListener(hassbac host, Activity activity, Toolbar toolbarView) {
        super(activity, host.drawerLayout, toolbarView, com.garrivia.R.string.more, com.garrivia.R.string.more);
        this.host = host;
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // super runs first so the toggle keeps its own drawer handling before the action mode is
        // closed.
        host.closeActionMode();
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        host.closeActionMode();
    }
}
