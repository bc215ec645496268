package com.valtevan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * List item view holder for {@link EntryListAdapter}.
 */
final class EntryHolder
{
    
    /**
     * Set once by the creating adapter; the view fields are filled in by
     * EntryListAdapter.createItemView.
     */
    final EntryListAdapter adapter;
    TextView name;
    ImageView icon;
    TextView date;
    TextView size;
    
    /**
     * Constructor of this class.
     * @param adapter to create this holder
     */
    EntryHolder(EntryListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
}
