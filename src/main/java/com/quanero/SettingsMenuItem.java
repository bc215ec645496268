/*
 * Settings menu action that does not open settings. execute shows a toast on hassbac.appContext
 * asking for the full version.
 */
package com.quanero;

import android.widget.Toast;

import com.garrivia.R;

final class SettingsMenuItem extends ToolAction {
    final MainMenuProvider provider;
    hassbac host;

    SettingsMenuItem(MainMenuProvider mainMenuProvider, hassbac a) {
        super(a, R.string.settings, R.drawable.ic_menu_settings, R.drawable.ic_menu_settings);
        this.provider = mainMenuProvider;
        this.host = a;
    }

    @Override
    public final void execute() {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(hassbac.appContext, "Please buy the full version", 1).show();
    }
}
