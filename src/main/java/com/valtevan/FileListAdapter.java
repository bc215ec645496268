/*
 * Binds java.io.File values into list rows and highlights the selected one. createItemView caches
 * each row's name, icon, date and size views in a FileHolder tag, and bindItemView fills them from
 * the File: an arrow for the shared parentDir row, a folder icon and date for directories, and an
 * icon, size and date for other files. The date format comes from AppUtils through the context's
 * content resolver, while the time always uses a fixed 24-hour pattern. isSelected decides which
 * rows get the theme's selection color, and subclasses override it.
 */
package com.valtevan;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @see android.widget.Adapter
 */
public class FileListAdapter extends BaseListAdapter
{
    
    /** virtual parent dir item */
    public static final File    parentDir    = new File("..");
    
    /**
     * A fixed 24-hour pattern, so a file changed at 2:05 PM shows "14:05" whatever the date format
     * is.
     */
    private final DateFormat    timeFormat   = new SimpleDateFormat("HH:mm", Locale.getDefault());          // $NON-NLS-1$
    private final DateFormat    dateFormat;
    /**
     * Read once from the theme attribute fileSelectedColor; it becomes the background of each row
     * for which isSelected returns true.
     */
    private int                 selectedColor;
    
    /**
     * See {@link BaseListAdapter#BaseListAdapter(Context,java.util.List)}
     */
    public FileListAdapter(Context context, List items)
    {
        super(context, items);
        dateFormat      = AppUtils.getDateFormat(context.getContentResolver());
        selectedColor   = ThemeUtils.getThemeColor(context, R.attr.fileSelectedColor);
    }
    
    @Override
    protected final View createItemView(ViewGroup parent, int viewType)
    {
        View view = super.createItemView(parent, viewType);
        FileHolder holder = new FileHolder(this);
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
        File   	file = (File)   value;
        FileHolder holder = (FileHolder) view.getTag();
        
        // This is a reference comparison, so only the shared parentDir object gets the arrow row;
        // any other File named ".." is treated by the checks below.
        if (file == parentDir)
        {
            holder.icon.setImageResource(R.drawable.arrow_left);
            holder.date.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
        }
        else if (file.isDirectory())
        {
            holder.icon.setImageResource(R.drawable.folder);
            holder.date.setVisibility(View.VISIBLE);
            holder.size.setVisibility(View.GONE);
            Date date = new Date(file.lastModified());
            holder.date.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));   // $NON-NLS-1$
        }
        else
        {
            holder.icon.setImageResource(AppUtils.getFileIcon(file));
            holder.date.setVisibility(View.VISIBLE);
            holder.size.setVisibility(View.VISIBLE);
            // length() gives the size in bytes, and AppUtils formats that number for display.
            holder.size.setText(AppUtils.formatFileSize(file.length()));
            Date date = new Date(file.lastModified());
            holder.date.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));   // $NON-NLS-1$
        }
        
        holder.name.setText(file.getName());
        
        // The background is set on every bind, so a reused row that was highlighted loses its
        // color once it shows an unselected file.
        view.setBackgroundColor(isSelected(file) ? selectedColor : Color.TRANSPARENT);
    }
    
    /**
     * Check whether the file is currently selected.
     * @param file to check
     * @return true if selected, false otherwise
     */
    protected boolean isSelected(File file)
    {
        // The base adapter highlights nothing; subclasses return true for the file to mark.
        return false;
    }
    
}
