/*
 * Save-as screen built on FileBrowserActivity that shows both floating buttons: one opens
 * CreateDirectoryDialog, and the other opens SaveAsDialog with the index extra. Tapping an entry
 * toggles it as the single selection, which is compared by reference.
 */
package com.garnetix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.garrivia.R;

import java.util.List;

public class saac extends FileBrowserActivity implements View.OnClickListener {
    public FileNode selectedFile;

    public String fileName;
    public String index;

    @Override
    protected final void configureSaveButton(final FloatingActionButton saveBtn) {
        saveBtn.setImageResource(R.drawable.ic_save_24dp);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public final void onFileSelected(FileNode file) {
        // Tapping the selected entry again deselects it, and tapping another entry replaces it;
        // the adapter then rebinds so that isSelected shows the change.
        if (this.selectedFile != file) {
            this.selectedFile = file;
        } else {
            this.selectedFile = null;
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onListUpdated(List items) {
        super.onListUpdated(items);

        // Cleared after the base class installs each new listing, so a selection never carries
        // over to another folder or to a reload.
        this.selectedFile = null;
    }

    @Override
    protected final void configureNewButton(final FloatingActionButton newButton) {
        newButton.setImageResource(R.drawable.ic_add_24dp);
        newButton.setOnClickListener(this);
    }

    @Override
    public final boolean isSelected(FileNode file) {
        return this.selectedFile == file;
    }

    @Override
    protected final String getStartPath() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getString("lastSaveAsPath", null);
    }

    @Override
    public void onClick(View view) {
        // Both floating buttons share this listener and are told apart by view id: fab2 creates a
        // folder and fab saves.
        if (view.getId() == R.id.fab2) {
            final CreateDirectoryDialog dlg = new CreateDirectoryDialog(this, this);

            dlg.show();
        } else if (view.getId() == R.id.fab) {
            final SaveAsDialog dlg = new SaveAsDialog(this, this, this.index);

            dlg.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // Read after super.onCreate, so both fields are still null while the base class configures
        // the buttons and opens the start folder; index is read only later, when the save button
        // is clicked.
        this.fileName = intent != null ? intent.getStringExtra("name") : null;
        this.index = intent != null ? intent.getStringExtra("index") : null;
    }
}
