/*
 * Overflow-menu action that starts the seta settings activity for a result, using request code 2
 * so the return can be told apart from other requests.
 */
package com.lansaro;

import android.content.Intent;

import com.garrivia.R;

final class SettingsItem extends MenuAction
{

    final EditorOverflowMenuProvider owner;

    SettingsItem(EditorOverflowMenuProvider provider, hassbac main)
    {
        super(main, R.string.settings, R.drawable.ic_menu_settings, R.drawable.ic_menu_settings);
        owner = provider;
    }

    @Override
    public final void perform()
    {
        Intent intent;
        intent = new Intent();
        intent.setClass(owner.activity, seta.class);
        owner.activity.startActivityForResult(intent, 2);
    }
}
