package com.garletro;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the recent panel off the main thread: the recently opened files (recent_files, whose
 * local files still exist) and the files of a supported type most recently added to the device's
 * storage (MediaStore), 50 each, newest first, as Pairs of a FileEntry and a time in ms.
 */
final class RecentLoadTask extends AsyncTask<Void, Void, List[]> {
    private final RecentFilesFragment fragment;
    private final Context context;

    RecentLoadTask(RecentFilesFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity().getApplicationContext();
    }

    @Override
    protected List[] doInBackground(Void... params) {
        return new List[]{recentlyOpened(), recentlyAdded()};
    }

    private List recentlyOpened() {
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = fragment.historyStore.dbHelper.getReadableDatabase().query("recent_files",
                    new String[]{"path", "date_opened"}, null, null, null, null, "date_opened DESC");
            while (cursor.moveToNext() && list.size() < 50) {
                FileEntry file = FileLocator.resolve(context, cursor.getString(0));
                if (file == null || (file instanceof FileSystemFile && !new File(file.getFilePath()).exists()))
                    continue;
                // date_opened is kept in seconds
                list.add(new Pair(file, Long.valueOf(cursor.getLong(1) * 1000)));
            }
        } catch (Throwable t) {
            DebugLog.logException(t);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    private List recentlyAdded() {
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED},
                    null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext() && list.size() < 50) {
                String path = cursor.getString(0);
                if (path == null || !AppUtils.isSupportedFile(new File(path)) || !new File(path).isFile())
                    continue;
                list.add(new Pair(new FileSystemFile(new File(path)), Long.valueOf(cursor.getLong(1) * 1000)));
            }
        } catch (Throwable t) {
            DebugLog.logException(t);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List[] lists) {
        if (fragment.getView() == null)
            return;
        fragment.openedAdapter.items = lists[0];
        fragment.openedAdapter.notifyDataSetChanged();
        fragment.addedAdapter.items = lists[1];
        fragment.addedAdapter.notifyDataSetChanged();
        fragment.updateEmptyState();
    }
}
