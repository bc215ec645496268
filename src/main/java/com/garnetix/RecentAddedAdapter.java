package com.garnetix;

import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.List;

/**
 * The files most recently added to the device's storage (Pairs of a FileNode and a time in ms);
 * a row opens its file when tapped.
 */
public final class RecentAddedAdapter extends RecyclerItemAdapter {
    final RecentFilesFragment host;

    public RecentAddedAdapter(RecentFilesFragment host, List list) {
        super(R.layout.recent_file, list);
        this.host = host;
    }

    @Override
    public final ItemHolder createHolder(View v) {
        return new RecentFileHolder(v);
    }

    @Override
    public final void bindHolder(ItemHolder itemHolder, Object entry) {
        RecentFileHolder holder = (RecentFileHolder) itemHolder;
        Pair pair = (Pair) entry;
        FileNode file = (FileNode) pair.first;
        holder.bind(host, file, ((Long) pair.second).longValue());
        holder.itemView.setOnClickListener(new RecentOpenListener(host, file));
    }
}
