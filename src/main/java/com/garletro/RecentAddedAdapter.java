package com.garletro;

import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.List;

/**
 * The files most recently added to the device's storage (Pairs of a FileEntry and a time in ms);
 * a row opens its file when tapped.
 */
public final class RecentAddedAdapter extends ViewHolderAdapter {
    final RecentFilesFragment host;

    public RecentAddedAdapter(RecentFilesFragment host, List list) {
        super(R.layout.recent_file, list);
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
        holder.bind(host, file, ((Long) pair.second).longValue());
        holder.itemView.setOnClickListener(new RecentOpenListener(host, file));
    }
}
