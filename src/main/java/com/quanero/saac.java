/*
 * Save-as variant of the file browser. It shows the add and save buttons and lets one listed entry
 * be picked or unpicked by tapping it. A new listing always clears the pick. The add button opens
 * a CreateDirectoryDialog, and the save button opens a SaveAsDialog given the index extra. The
 * start directory comes from the lastSaveAsPath preference.
 */
package com.quanero;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.garrivia.R;

import java.util.List;

public class saac extends FileBrowserActivity implements View.OnClickListener {
    public String entryIndex;
    public String fileName;
    public FileSource selectedFile;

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
    public final boolean isSelected(FileSource f) {
        // Compares by reference, so only the exact object stored by onFileSelected counts as
        // picked.
        return this.selectedFile == f;
    }

    @Override
    protected final String getStartPath() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("lastSaveAsPath", null);
    }

    @Override
    public final void onFileSelected(FileSource f) {
        // Tapping a new entry picks it, and tapping the picked one again clears the pick. For
        // example, tapping A, A, B leaves B picked.
        if (this.selectedFile != f) {
            this.selectedFile = f;
        } else {
            this.selectedFile = null;
        }
        if (this.fileAdapter != null) {
            // notifyDataSetChanged redraws every row so the change in the pick shows.
            this.fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onEntriesLoaded(List files) {
        super.onEntriesLoaded(files);
        // The pick is cleared after the new list is set, so an entry from the old directory never
        // stays picked.
        this.selectedFile = null;
    }

    @Override
    public void onClick(View view) {
        // fab2 is the add button and fab is the save button, as set up in the two configure hooks.
        if (view.getId() == R.id.fab2) {
            new CreateDirectoryDialog(this, this).show();
        } else if (view.getId() == R.id.fab) {
            new SaveAsDialog(this, this, this.entryIndex).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read after super.onCreate has set up the views and started the first
        // listing. Until then they are null.
        this.fileName = getIntent() != null ? getIntent().getStringExtra("name") : null;
        this.entryIndex = getIntent() != null ? getIntent().getStringExtra("index") : null;
    }
}
