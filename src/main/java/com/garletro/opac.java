package com.garletro;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.garrivia.R;

/**
 * Picker for opening a file: returns the picked file's key as "path" and remembers the folder
 * ("lastOpenPath"); its add button creates a file in the folder shown.
 */
public class opac extends FileBrowserActivity implements View.OnClickListener {
    @Override
    protected final void configureAddButton(FloatingActionButton fab) {
        fab.setImageResource(R.drawable.ic_add_24dp);
        fab.setOnClickListener(this);
    }

    @Override
    public final void onFileSelected(FileEntry file) {
        Intent intent = new Intent();
        intent.putExtra("path", file.getKey());
        setResult(RESULT_OK, intent);
        String folder = currentFolder == null ? null : currentFolder.getFilePath();
        if (folder != null)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lastOpenPath", folder).apply();
        finish();
    }

    @Override
    protected final String getStartPath() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("lastOpenPath", null);
    }

    @Override
    public void onClick(View view) {
        new CreateFileDialog(this, this).show();
    }
}
