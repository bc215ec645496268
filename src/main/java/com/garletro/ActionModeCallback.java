package com.garletro;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.garrivia.R;

/**
 * The recent-files mode of the editor ("recent_mode"): while it lasts, the recent panel
 * (RecentFilesFragment) covers the editor; picking a file opens it and ends the mode. hassbac
 * makes one in its constructor; nothing in this copy starts the mode.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    final hassbac host;
    ActionMode actionMode;
    private RecentFilesFragment fragment;

    public ActionModeCallback(hassbac host) {
        this.host = host;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mode.setTag("recent_mode");
        mode.setTitle(R.string.recent_open);
        fragment = new RecentFilesFragment(this);
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "recent_files").commit();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    /** Takes the panel away; safe to call again after the mode has ended. */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (fragment != null) {
            host.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
        }
    }
}
