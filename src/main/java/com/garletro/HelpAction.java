package com.garletro;

import android.content.Intent;

import com.garrivia.R;

/**
 * Opens the help page (HelpActivity).
 */
final class HelpAction extends MenuAction {
    final EditorMenuProvider owner;

    HelpAction(EditorMenuProvider owner, hassbac activity) {
        super(activity, R.string.help, R.drawable.menu_help, R.drawable.menu_help);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }
}
