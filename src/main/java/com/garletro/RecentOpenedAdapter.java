package com.garletro;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

import java.util.List;

/**
 * The recently opened files (Pairs of a FileEntry and the time it was opened, in ms). A row opens
 * its file when tapped; slid aside, it shows a delete label that removes the entry.
 */
public final class RecentOpenedAdapter extends ViewHolderAdapter {
    final RecentFilesFragment host;

    public RecentOpenedAdapter(RecentFilesFragment host, List list) {
        super(R.layout.recent_file_swipe_calc, list);
        this.host = host;
    }

    @Override
    public final ItemViewHolder createViewHolder(View v) {
        return new RecentFileHolder(v);
    }

    @Override
    public final void bindViewHolder(ItemViewHolder itemHolder, Object entry) {
        RecentFileHolder holder = (RecentFileHolder) itemHolder;
        Pair pair = (Pair) entry;
        FileEntry file = (FileEntry) pair.first;
        // the row's content fills the screen's width, so the delete label starts out of sight
        ViewGroup.LayoutParams params = holder.containerView.getLayoutParams();
        params.width = host.getResources().getDisplayMetrics().widthPixels;
        holder.containerView.setLayoutParams(params);
        holder.swipeView.scrollTo(0, 0);
        holder.bind(host, file, ((Long) pair.second).longValue());
        holder.containerView.setOnClickListener(new RecentOpenListener(host, file));
        holder.deleteView.setOnClickListener(new RecentRemoveListener(host, pair));
    }
}
