/*
 * Save-as screen built on the base browser. It shows the add and save buttons and reads the "name"
 * and "index" extras. Tapping an entry toggles it as the single selected file, and each new
 * listing clears the selection. The add button opens a folder-creation dialog, the save button
 * opens the save dialog with the index extra, and browsing starts at the "lastSaveAsPath"
 * preference.
 */
package com.lansaro;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.garrivia.R;

import java.util.List;

public class saac
	extends FileBrowserActivity2
	implements android.view.View.OnClickListener
{

	public String nameExtra;
    public String indexExtra;
    public saac()
    {
    }

    @Override
    protected final void setupSaveButton(FloatingActionButton button)
    {
        button.setImageResource(R.drawable.ic_save_24dp);
        button.setOnClickListener(this);
    }

    @Override
    public final void onFolderSelected(FileNode node)
    {
        // Tapping the selected entry again deselects it, and tapping another replaces it. Nodes
        // are compared by reference.
        if(selectedFile != node)
            selectedFile = node;
        else
            selectedFile = null;
        // Redraws every row so the old and new selection marks both update.
        if(fileAdapter != null)
            fileAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemsLoaded(List list)
    {
        super.onItemsLoaded(list);
        // The old selection belongs to the previous listing, so it is dropped once the new one is
        // shown.
        selectedFile = null;
    }

    @Override
    protected final void setupAddButton(FloatingActionButton button)
    {
        button.setImageResource(R.drawable.ic_add_24dp);
        button.setOnClickListener(this);
    }

    @Override
    public final boolean isSelected(FileNode node)
    {
        boolean selected;
        // Reference identity, so an equal path held in a different node object does not count as
        // selected.
        if(selectedFile == node)
            selected = true;
        else
            selected = false;
        return selected;
    }

    @Override
    protected final String getDefaultPath()
    {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("lastSaveAsPath", null);
    }

    @Override
    public void onClick(View view)
    {
        // fab2 and fab are the views given click handling in setupAddButton and setupSaveButton.
        if(view.getId() == R.id.fab2)
        {
            (new CreateDirectoryDialog(this, this)).show();
        } else
        if(view.getId() == R.id.fab)
            (new SaveAsDialog(this, this, indexExtra)).show();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The extras are read after super.onCreate, so they are still null while the base class
        // sets up and starts the first folder load.
        super.onCreate(bundle);
        String name;
        String index;
        if(getIntent() != null)
            name = getIntent().getStringExtra("name");
        else
            name = null;
        nameExtra = name;
        if(getIntent() != null)
            index = getIntent().getStringExtra("index");
        else
            index = null;
        indexExtra = index;
    }

   public FileNode selectedFile;
}
