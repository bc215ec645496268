/*
 * File picker for opening a file. A tap returns the file's absolute path as the path extra with
 * RESULT_OK and closes the screen. It saves the current directory's URI as lastOpenPath, which
 * getStartPath returns as the next starting directory. A click elsewhere opens a CreateFileDialog.
 */
package com.quanero;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

public class opac extends FileBrowserActivity implements View.OnClickListener {
    @Override
    public final void onFileSelected(FileSource f) {
        Intent intent = new Intent();
        intent.putExtra("path", f.getAbsolutePath());
        setResult(RESULT_OK, intent);
        // The folder's URI is saved, not the file's path. With no current directory, nothing is
        // saved.
        String uri = this.currentDir == null ? null : this.currentDir.getUri();
        if (uri != null) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lastOpenPath", uri).apply();
        }
        finish();
    }

    @Override
    protected final String getStartPath() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("lastOpenPath", null);
    }

    @Override
    public void onClick(View view) {
        // The activity passes itself both as the context and as the second argument.
        new CreateFileDialog(this, this).show();
    }
}
