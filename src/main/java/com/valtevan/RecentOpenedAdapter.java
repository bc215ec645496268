package com.valtevan;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

import java.util.Date;
import java.util.List;

/**
 * The recently opened files (Pairs of a FileEntry and the time it was opened, in ms). A row
 * opens its file when tapped; slid aside, it shows a delete label that removes the entry
 * (RecentFileRemoveListener).
 */
public final class RecentOpenedAdapter extends RecyclerListAdapter {
    final RecentFilesFragment fragment;

    public RecentOpenedAdapter(RecentFilesFragment fragment, List items) {
        super(R.layout.recent_file_swipe, items);
        this.fragment = fragment;
    }

    @Override
    public final ItemHolder createHolder(View itemView) {
        return new SwipeFileHolder(fragment, itemView);
    }

    @Override
    public final void bindHolder(ItemHolder itemHolder, Object item) {
        SwipeFileHolder holder = (SwipeFileHolder) itemHolder;
        Pair pair = (Pair) item;
        FileEntry file = (FileEntry) pair.first;
        // the row's content fills the list's width, so the delete label starts out of sight
        ViewGroup.LayoutParams params = holder.containerView.getLayoutParams();
        params.width = fragment.getResources().getDisplayMetrics().widthPixels;
        holder.containerView.setLayoutParams(params);
        holder.swipeView.scrollTo(0, 0);
        holder.iconView.setImageResource(AppUtils.iconResource(file));
        holder.nameView.setText(file.getName());
        if (file.getUri() != null) {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(AppUtils.formatSize(file.getSize()));
        } else {
            holder.sizeView.setVisibility(View.INVISIBLE);
        }
        Date date = new Date(((Long) pair.second).longValue());
        holder.dateView.setText(String.format("%s %s", fragment.timeFormat.format(date), fragment.shortTimeFormat.format(date)));
        holder.pathView.setText(file.getDisplayPath());
        holder.containerView.setOnClickListener(new OpenRecentClickListener(fragment, file));
        holder.deleteView.setOnClickListener(new RecentFileRemoveListener(this, pair));
    }

    /** Opens the row's file through the fragment. */
    static final class OpenRecentClickListener implements View.OnClickListener {
        private final RecentFilesFragment fragment;
        private final FileEntry file;

        OpenRecentClickListener(RecentFilesFragment fragment, FileEntry file) {
            this.fragment = fragment;
            this.file = file;
        }

        @Override
        public void onClick(View view) {
            fragment.openRecent(file);
        }
    }
}
