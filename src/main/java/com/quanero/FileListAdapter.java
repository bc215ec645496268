/*
 * Binds FileSource rows to FileViewHolder views. A directory gets the folder icon, a modification
 * date and time, no size, and a FolderClickListener. A file gets an icon from AppUtils.iconFor, a
 * formatted size, the date and time, and a FileClickListener. The adapter starts with an empty
 * list until its items are replaced.
 */
package com.quanero;

import android.view.View;

import com.garrivia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Binds FileSource rows for either host. Exactly one of folderHost and listHost is set.
 */
public final class FileListAdapter extends RecyclerItemAdapter
{
    final FileBrowserActivity folderHost;
    final FileBrowserActivity listHost;
    private final DateFormat timeFormat;
    private final DateFormat dateFormat;
    private final int selectedColor;


    public FileListAdapter(final FileBrowserActivity listHost)
    {
        super(R.layout.file_entry, Collections.<FileSource>emptyList());
        this.listHost = listHost;
        this.folderHost = null;
        // The time part is always 24-hour "HH:mm". The date part comes from
        // AppUtils.createDateFormat using the activity's content resolver.
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.dateFormat = AppUtils.createDateFormat(listHost.getContentResolver());
        this.selectedColor = ThemeUtils.getThemeAttrData(listHost, R.attr.fileSelectedColor);
    }

    @Override
    public final FileViewHolder createHolder(final View layout)
    {
        return new FileViewHolder(layout);
    }


    @Override
    public final void bindHolder(final RecyclerItemHolder holderObj, final Object entryObj)
    {
        final FileViewHolder holder = (FileViewHolder) holderObj;
        final FileSource entry = (FileSource) entryObj;

        // Visibility is set on every bind because holders are reused for both kinds of row.
        // Without this, a file row reused for a directory would keep its size view showing.
        if (entry.isDirectory())
        {
            holder.iconView.setImageResource(R.drawable.folder);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.GONE);

            final Date date = new Date(entry.getLastModified());
            // Builds the date text, then a space, then the time, for example the formatted date
            // followed by "09:30".
            holder.dateView.setText(String.format("%s %s", this.dateFormat.format(date), this.timeFormat.format(date)));

            holder.itemView.setOnClickListener(new FolderClickListener(this, entry));
        }
        else
        {
            holder.iconView.setImageResource(AppUtils.iconFor(entry));
            holder.dateView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.VISIBLE);

            holder.sizeView.setText(AppUtils.formatSize(entry.getLength()));
            final Date date = new Date(entry.getLastModified());
            holder.dateView.setText(String.format("%s %s", this.dateFormat.format(date), this.timeFormat.format(date)));

            holder.itemView.setOnClickListener(new FileClickListener(this, entry));
        }
        // A colour of 0 is fully transparent, so unselected rows show no highlight. The only
        // constructor leaves folderHost null, so rows bound through it are never highlighted.
        holder.containerView.setBackgroundColor(this.folderHost != null && this.folderHost.isSelected(entry) ? selectedColor : 0);
        holder.nameView.setText(entry.getName());
    }
}
