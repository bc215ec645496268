/*
 * Binds FileEntry values into list rows: createItemView looks up the row's name, icon, date and
 * size views once and keeps them in an EntryHolder set as the view's tag, and bindItemView reads
 * that tag back to fill the row. The shared parentEntry object marks the row that leads up a level
 * and gets only an arrow and a name. Directories show a date but no size, other entries show both,
 * and no row is ever highlighted.
 */
package com.valtevan;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public final class EntryListAdapter extends BaseListAdapter
{
    
    /** virtual parent dir item */
    public static final FileEntry   parentEntry = new DirectoryNode(new File(".."));
    
    /**
     * Both formatters use the default locale's styles, and each row joins them with one space, the
     * date part first and then the time part.
     */
    private DateFormat  dateFormat = DateFormat.getDateInstance();     // $NON-NLS-1$
    private DateFormat  timeFormat = DateFormat.getTimeInstance();
    
    @Override
    protected final View createItemView(ViewGroup parent, int viewType)
    {
        View view = super.createItemView(parent, viewType);
        EntryHolder holder = new EntryHolder(this);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.date = (TextView) view.findViewById(R.id.date);
        holder.size = (TextView) view.findViewById(R.id.size);
        view.setTag(holder);
        return view;
    }
    
    @Override
    protected final void bindItemView(View view, Object value)
    {
        FileEntry file  = (FileEntry)   value;
        // The tag was set in createItemView, so this cast only holds for views that method
        // created.
        EntryHolder holder = (EntryHolder) view.getTag();
        
        // This is a reference comparison, so only the shared parentEntry object takes this branch;
        // any other entry named ".." goes through the checks below.
        if (file == parentEntry)
        {
            holder.icon.setImageResource(R.drawable.arrow_left);
            // Every branch sets the visibility of both date and size, because a reused row may
            // still carry the settings of the row it showed before.
            holder.date.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
        }
        else if (file.isDirectory())
        {
            holder.icon.setImageResource(R.drawable.folder);
            holder.date.setVisibility(View.VISIBLE);
            holder.size.setVisibility(View.GONE);
            Date date = new Date(file.getLastModified());
            holder.date.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));   // $NON-NLS-1$
        }
        else
        {
            holder.icon.setImageResource(AppUtils.getEntryIcon(file));
            holder.date.setVisibility(View.VISIBLE);
            holder.size.setVisibility(View.VISIBLE);
            // The size comes from the entry's getSize() rather than from a java.io.File.
            holder.size.setText(AppUtils.formatFileSize(file.getSize()));
            Date date = new Date(file.getLastModified());
            holder.date.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));   // $NON-NLS-1$
        }
        
        holder.name.setText(file.getName());
        
        // The background is reset on each bind because this adapter marks no row as selected.
        view.setBackgroundColor(Color.TRANSPARENT);
    }
    
    protected EntryListAdapter()
    {
        super(null, null);
    }
    
}
