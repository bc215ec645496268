package com.valtevan;

import android.database.Cursor;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.garrivia.R;

/**
 * The recent-files mode of the script editor screen: lists the paths of recent_files, latest
 * first, and opens the one picked.
 */
public final class ItemHandler implements ActionMode.Callback {
    final txte host;

    public ItemHandler(txte host) {
        this.host = host;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTag("recent_mode");
        mode.setTitle(R.string.recent_open);
        Cursor cursor = null;
        try {
            cursor = host.database.getReadableDatabase().query("recent_files", new String[]{"path"},
                    null, null, null, null, "date_opened DESC", "10");
            while (cursor.moveToNext())
                menu.add(cursor.getString(0));
        } catch (Throwable t) {
            AppLog.logException(t);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        String path = item.getTitle().toString();
        host.openFile(new Document(host, FileFactory.fromPath(host, path)));
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
