/*
 * Binds `File` objects to list rows showing a name, an icon, a date and time, and a size.
 * `newView` looks up the row's child views once and stores them in a holder set as the view's tag.
 * `bindView` reads that tag back to fill the row. The shared `parentDirectory` sentinel appears as
 * a back arrow with no date or size. Selection highlighting comes from `isSelected`, which
 * subclasses override.
 */
package com.quanero;

import android.content.Context;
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

public class FileListAdapter2 extends ListItemAdapter {
    /**
     * Matched by identity in `bindView`, so only this exact instance gets the back-arrow row. Any
     * other File("..") is treated like an ordinary entry.
     */
    public static final File parentDirectory = new File("..");
    private final DateFormat dateFormat;
    /**
     * 24-hour time in the default locale. The date part comes from `AppUtils` using the content
     * resolver.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private int selectedColor;

    public FileListAdapter2(Context context, List items) {
        super(context, items);

        dateFormat = AppUtils.getDateFormat(context.getContentResolver());

        selectedColor = ThemeUtils.getThemeAttrData(context, R.attr.fileSelectedColor);
    }

    @Override
    protected final View newView(ViewGroup parent, int position) {
        View view = super.newView(parent, position);
        // Child views are looked up once per created row and reused through the tag on every later
        // bind.
        FileListHolder holder = new FileListHolder(this);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.dateView = (TextView) view.findViewById(R.id.date);
        holder.sizeView = (TextView) view.findViewById(R.id.size);

        view.setTag(holder);
        return view;
    }

    @Override
    protected final void bindView(View view, Object object) {
        File file = (File) object;
        FileListHolder holder = (FileListHolder) view.getTag();
        if (file == parentDirectory) {
            holder.iconView.setImageResource(R.drawable.arrow_left);
            holder.dateView.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
        } else if (file.isDirectory()) {
            holder.iconView.setImageResource(R.drawable.folder);

            holder.dateView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.GONE);
            Date date = new Date(file.lastModified());
            holder.dateView.setText(String.format("%s %s",
                    dateFormat.format(date),
                    timeFormat.format(date)));
        } else {
            holder.iconView.setImageResource(AppUtils.getFileIcon(file));

            holder.dateView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.VISIBLE);

            holder.sizeView.setText(AppUtils.formatSize(file.length()));

            // Row text reads "<date> <HH:mm>", for example "<date> 14:05".
            Date date = new Date(file.lastModified());
            holder.dateView.setText(String.format("%s %s",
                    dateFormat.format(date),
                    timeFormat.format(date)));
        }

        // Set on every path. For the sentinel this is the name of File(".."), which is "..".
        holder.nameView.setText(file.getName());

        // Reset on every bind, with 0 being fully transparent. A recycled row would otherwise keep
        // the highlight of a previously selected file.
        view.setBackgroundColor(isSelected(file) ? selectedColor : 0);
    }

    /**
     * Always false here, so no row is highlighted unless a subclass overrides this.
     */
    protected boolean isSelected(File file) {
        return false;
    }
}
