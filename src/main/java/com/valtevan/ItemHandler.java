package com.valtevan;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.garrivia.R;

/**
 * The recent-files mode of the script editor screen: while it lasts, the recent panel
 * (RecentFilesFragment: recently opened and recently added files) covers the editor; picking a
 * file opens it and ends the mode.
 */
public final class ItemHandler implements ActionMode.Callback {
    final txte host;
    ActionMode mode;
    private RecentFilesFragment fragment;

    public ItemHandler(txte host) {
        this.host = host;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.mode = mode;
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
