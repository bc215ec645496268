package com.garletro;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class ToolbarDrawerListener extends android.support.v7.app.ActionBarDrawerToggle {
    final hassbac host;

    public ToolbarDrawerListener(hassbac host, Activity activity, Toolbar toolbarView) {
        super(activity, toolbarView);
        this.host = host;
    }

    /**
     * Both overrides run the superclass behaviour first and then close the host's action mode.
     */
    @Override
    public final void a(View view) {
        super.a(view);
        host.closeActionMode();
    }

    @Override
    public final void b(View view) {
        super.b(view);
        host.closeActionMode();
    }
}
