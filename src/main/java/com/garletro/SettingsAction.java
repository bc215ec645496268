package com.garletro;

import android.content.Intent;

import com.garrivia.R;

/**
 * Opens the settings (seta); their changes come back as request code 2 (hassbac.onActivityResult).
 */
final class SettingsAction extends MenuAction {
    final EditorMenuProvider owner;

    SettingsAction(EditorMenuProvider owner, hassbac activity) {
        super(activity, R.string.settings, R.drawable.ic_menu_settings, R.drawable.ic_menu_settings);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        activity.startActivityForResult(new Intent(activity, seta.class), 2);
    }
}
