package com.lansaro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

/**
 * Holder of a recent-file row (layout recent_file).
 */
public final class RecentFileHolder extends RecyclerHolderBase {
    TextView nameView;
    ImageView iconView;
    TextView sizeView;
    TextView dateView;
    TextView pathView;

    public RecentFileHolder(View view) {
        super(view);
    }

    @Override
    protected final void initViews(View v) {
        nameView = (TextView) v.findViewById(R.id.name);
        iconView = (ImageView) v.findViewById(R.id.icon);
        sizeView = (TextView) v.findViewById(R.id.size);
        dateView = (TextView) v.findViewById(R.id.date);
        pathView = (TextView) v.findViewById(R.id.path);
    }
}
