/*
 * Fills file_entry rows for the file browser. Folders show a folder icon and a date and open on
 * tap. Files show a type icon, a size and a date, and are reported as selected on tap. Rows the
 * browser reports as selected get the theme's fileSelectedColor background, and all other rows are
 * transparent. The date text joins the format from AppUtils with a 24-hour HH:mm time in the
 * default locale.
 */
package com.garletro;

import android.graphics.Color;
import android.view.View;

import com.garrivia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Binds FileEntry items to file_entry rows for the browser (fragment); the only constructor sets
 * that field, so activity stays null.
 */
public final class FileListAdapter extends ViewHolderAdapter {
    final FileBrowserActivity fragment;
    final FileBrowserActivity activity;
    private final DateFormat timeFormat;
    private final DateFormat dateFormat;
    /**
     * Resolved once from the fileSelectedColor theme attribute.
     */
    private final int selectedColor;

    public FileListAdapter(FileBrowserActivity fragment) {
        // Starts with an empty item list.
        super(R.layout.file_entry, Collections.emptyList());
        this.fragment = fragment;
        this.activity = null;
        // The time is always 24-hour; for example, 3:05 pm shows as 15:05.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        dateFormat = AppUtils.getDateFormat(fragment.getContentResolver());
        selectedColor = ThemeUtils.getThemeColor(fragment, R.attr.fileSelectedColor);
    }



    @Override
    public final ItemViewHolder createViewHolder(View view) {
        return new FileViewHolder(view);
    }

    @Override
    public final void bindViewHolder(ItemViewHolder holder, Object item) {
        final FileViewHolder viewHolder = (FileViewHolder) holder;
        final FileEntry node = (FileEntry) item;

        if (node.isDirectory()) {

            viewHolder.iconView.setImageResource(R.drawable.folder);

            viewHolder.dateView.setVisibility(View.VISIBLE);
            // Folders have no size, so the size view is taken out of the layout.
            viewHolder.sizeView.setVisibility(View.GONE);

            // Date reads the last-modified value as milliseconds since the epoch; the text becomes
            // the formatted date, a space, then a time such as 15:05.
            final Date date = new Date(node.getLastModified());
            viewHolder.dateView.setText(String.format("%s %s",
                    dateFormat.format(date),
                    timeFormat.format(date)));

            // Tapping a folder navigates into it through FileOpenListener.
            viewHolder.itemView.setOnClickListener(new FileOpenListener(this, node));
        } else {

            viewHolder.iconView.setImageResource(AppUtils.iconFor(node));

            viewHolder.dateView.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setText(AppUtils.formatSize(node.getLength()));

            final Date date = new Date(node.getLastModified());
            viewHolder.dateView.setText(String.format("%s %s",
                    dateFormat.format(date),
                    timeFormat.format(date)));

            // Tapping a file goes to FileSelectListener, which calls onFileSelected.
            viewHolder.itemView.setOnClickListener(new FileSelectListener(this, node));
        }

        // Set on every bind so a reused row never keeps a previous item's highlight.
        viewHolder.containerView.setBackgroundColor((fragment != null && fragment.isSelected(node)) ? selectedColor : Color.TRANSPARENT);
        viewHolder.nameView.setText(node.getName());
    }
}
