package com.valtevan;

import android.util.Pair;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.garrivia.R;

import java.util.List;

/**
 * The recent-files mode of the script editor (drawer's Recent entry): one item per recently
 * opened file, newest first; picking one opens it.
 */
public final class ItemHandler implements ActionMode.Callback {
    final txte host;
    private List recent;

    public ItemHandler(txte host) {
        this.host = host;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTag("recent_mode");
        mode.setTitle(R.string.recent_open);
        recent = host.recentFilesStore.loadRecentFiles(host);
        for (int i = 0; i < recent.size(); i++)
            menu.add(0, i, i, ((FileEntry) ((Pair) recent.get(i)).first).getName());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        host.openFile(new Document(host, (FileEntry) ((Pair) recent.get(item.getItemId())).first));
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
