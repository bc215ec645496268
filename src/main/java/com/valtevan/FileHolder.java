package com.valtevan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * List item view holder for {@link FileListAdapter}.
 */
final class FileHolder
{
    
    /**
     * Set once by the creating adapter; the view fields are filled in by createItemView.
     */
    final FileListAdapter adapter;
    TextView name;
    ImageView icon;
    TextView date;
    TextView size;
    
    /**
     * Constructor of this class.
     * @param adapter to create this holder
     */
    FileHolder(FileListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
}
