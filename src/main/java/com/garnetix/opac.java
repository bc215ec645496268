/*
 * File-open picker built on FileBrowserActivity: tapping a file returns its path as the path extra
 * with RESULT_OK and closes the screen. The node being listed at that moment is saved as
 * lastOpenPath, which getStartPath returns so that the next picker opens there.
 */
package com.garnetix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public class opac extends FileBrowserActivity implements View.OnClickListener {

    @Override
    public final void onFileSelected(FileNode file) {
        Intent result = new Intent();

        result.putExtra("path", file.getPath());

        this.setResult(RESULT_OK, result);

        String path = this.currentFile == null ? null : this.currentFile.getFilePath();

        if (path != null)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lastOpenPath", path).apply();

        this.finish();
    }

    @Override
    protected final String getStartPath() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        return prefs.getString("lastOpenPath", null);
    }

    @Override
    public void onClick(View v) {
        CreateFileDialog dlg = new CreateFileDialog(this, this);

        dlg.show();
    }
}
