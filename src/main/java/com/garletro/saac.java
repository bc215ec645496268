package com.garletro;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.garrivia.R;

/**
 * Save-as picker: one listed file can be picked (its name is offered), and the buttons create a
 * folder or open the save dialog. The intent's "name" is the name offered when nothing is
 * picked, its "index" goes back with the result.
 */
public class saac extends FileBrowserActivity implements View.OnClickListener {
    public FileEntry currentFile;
    public String suggestedName;
    public String index;

    @Override
    protected final void configureAddButton(FloatingActionButton fab) {
        fab.setImageResource(R.drawable.ic_add_24dp);
        fab.setOnClickListener(this);
    }

    @Override
    protected final void configureSaveButton(FloatingActionButton fab) {
        fab.setImageResource(R.drawable.ic_save_24dp);
        fab.setOnClickListener(this);
    }

    @Override
    public final boolean isSelected(FileEntry file) {
        return currentFile == file;
    }

    @Override
    protected final String getStartPath() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("lastSaveAsPath", null);
    }

    /** Tapping the picked file again clears the pick. */
    @Override
    public final void onFileSelected(FileEntry file) {
        currentFile = currentFile != file ? file : null;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab2)
            new CreateFolderDialog(this, this).show();
        else if (view.getId() == R.id.fab)
            new SaveAsDialog(this, this, index).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suggestedName = getIntent() != null ? getIntent().getStringExtra("name") : null;
        index = getIntent() != null ? getIntent().getStringExtra("index") : null;
    }
}
