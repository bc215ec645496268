/*
 * Folder-picker screen built on the base browser. Choosing a folder returns its absolute path as
 * "path" in an OK result. It also stores the current folder's local path as "lastOpenPath", which
 * getDefaultPath reads as the next start folder, and then closes. A click opens a dialog for
 * creating a file.
 */
package com.lansaro;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

public class opac extends FileBrowserActivity2
    implements android.view.View.OnClickListener
{

    public opac()
    {
    }

    @Override
    public final void onFolderSelected(FileNode folder)
    {
        Intent intent = new Intent();
        intent.putExtra("path", folder.getAbsolutePath());
        setResult(RESULT_OK, intent);
        String path;
        // The path stored is that of the folder being browsed, not the one chosen, and nothing is
        // stored when that path is null.
        if(currentFolder == null)
            path = null;
        else
            path = currentFolder.getLocalPath();
        if(path != null)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lastOpenPath", path).apply();
        finish();
    }

    @Override
    protected final String getDefaultPath()
    {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("lastOpenPath", null);
    }

    @Override
    public void onClick(View view)
    {
        (new CreateFileDialog(this, this)).show();
    }
}
