/*
 * Binds a list of File objects to rows that show an icon and a name, plus a modification date for
 * directories and files and a size for regular files only. createView builds each row through the
 * base adapter and caches its child views in a ViewHolder kept in the view's tag, and bindView
 * reads that tag back, so every row bindView sees must come from createView. The PARENT_DIR entry
 * is matched by reference and shown as a back arrow with no date or size. Row highlighting goes
 * through isSelected, which returns false here.
 */
package com.lansaro;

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

public class FileListAdapter2 extends BaseListAdapter {
    /**
     * Matched by reference in bindView, so only this exact instance is drawn as the parent entry;
     * another new File("..") in the list is handled like any other file.
     */
    public static final File PARENT_DIR = new File("..");

    /**
     * Always 24-hour hours and minutes; it is appended after dateFormat's output in bindView.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final DateFormat dateFormat;

    private int selectedColor;


    public FileListAdapter2(Context context, List files) {
        super(context, files);

        // The date part comes from FileUtils using the content resolver, so it is set once per
        // adapter.
        dateFormat = FileUtils.getDateFormat(context.getContentResolver());

        // Theme colour painted behind rows for which isSelected returns true.
        selectedColor = ThemeUtils.getThemeAttrData(context, R.attr.fileSelectedColor);
    }

    @Override
    protected final View createView(ViewGroup parent, int position) {
        final View view = super.createView(parent, position);

        // Creates and populates a ViewHolder
        ViewHolder holder = new ViewHolder(this);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.dateView = (TextView) view.findViewById(R.id.date);
        holder.sizeView = (TextView) view.findViewById(R.id.size);

        // Stores the ViewHolder in the view's tag
        view.setTag(holder);

        return view;
    }

    @Override
    protected final void bindView(View view, Object o) {
        File file = (File) o;
        ViewHolder holder = (ViewHolder) view.getTag();

        // Reference comparison, not equals, so paths are not compared.
        if (file == PARENT_DIR) {
            holder.iconView.setImageResource(R.drawable.arrow_left);

            // Visibility is set in every branch because a reused row may still show the views from
            // a directory or file bound earlier.
            holder.dateView.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
        } else if (file.isDirectory()) {
            holder.iconView.setImageResource(R.drawable.folder);

            holder.dateView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.GONE);

            final Date date = new Date(file.lastModified());
            // For a folder last modified at 14:05, the text is the dateFormat output, a space,
            // then "14:05".
            holder.dateView.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));
        } else {
            holder.iconView.setImageResource(FileUtils.getFileIcon(file));

            holder.dateView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.VISIBLE);

            // file.length() is in bytes, and FileUtils turns it into display text.
            holder.sizeView.setText(FileUtils.formatSize(file.length()));

            final Date date = new Date(file.lastModified());
            holder.dateView.setText(String.format("%s %s", dateFormat.format(date), timeFormat.format(date)));
        }

        holder.nameView.setText(file.getName());

        // Set on every bind so a reused row does not keep the selection color.
        view.setBackgroundColor(isSelected(file) ? selectedColor : Color.TRANSPARENT);
    }

    /**
     * Always false here, so rows get a transparent background unless a subclass overrides this.
     */
    protected boolean isSelected(File file) {
        return false;
    }
}
