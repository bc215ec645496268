package com.garletro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.util.Date;

/**
 * Holder of a recent-file row. A plain row (recently added) has no swipe, delete or container
 * view; those stay null.
 */
final class RecentFileHolder extends ItemViewHolder {
    View swipeView;
    View containerView;
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView dateView;
    TextView pathView;
    TextView deleteView;

    RecentFileHolder(View v) {
        super(v);
    }

    @Override
    protected final void bindViews(View v) {
        swipeView = v.findViewById(R.id.swipe);
        containerView = v.findViewById(R.id.container);
        iconView = (ImageView) v.findViewById(R.id.icon);
        nameView = (TextView) v.findViewById(R.id.name);
        sizeView = (TextView) v.findViewById(R.id.size);
        dateView = (TextView) v.findViewById(R.id.date);
        pathView = (TextView) v.findViewById(R.id.path);
        deleteView = (TextView) v.findViewById(R.id.delete);
    }

    /** Fills the file's icon, name, size (files with a local path only), date and path. */
    final void bind(RecentFilesFragment host, FileEntry file, long time) {
        iconView.setImageResource(AppUtils.iconFor(file));
        nameView.setText(file.getName());
        if (file.getFilePath() != null) {
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(AppUtils.formatSize(file.getLength()));
        } else {
            sizeView.setVisibility(View.INVISIBLE);
        }
        Date date = new Date(time);
        dateView.setText(String.format("%s %s", host.dateFormat.format(date), host.timeFormat.format(date)));
        pathView.setText(file.getDisplayPath());
    }
}
