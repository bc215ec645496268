package com.quanero;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

import java.util.Date;
import java.util.List;

/**
 * The recently opened files (Pairs of a FileSource and the time it was opened, in ms). A row
 * opens its file when tapped (FileOpenClickListener); slid aside, it shows a delete label that
 * removes the entry (RecentRemoveClickListener).
 */
public final class RecentOpenedAdapter extends RecyclerItemAdapter {
    final RecentFilesFragment host;

    public RecentOpenedAdapter(RecentFilesFragment host, List list) {
        super(R.layout.recent_file_swipe_calc, list);
        this.host = host;
    }

    @Override
    public final RecyclerItemHolder createHolder(View v) {
        return new SwipeFileViewHolder(host, v);
    }

    @Override
    public final void bindHolder(RecyclerItemHolder entryHolder, Object entry) {
        SwipeFileViewHolder holder = (SwipeFileViewHolder) entryHolder;
        Pair pair = (Pair) entry;
        FileSource file = (FileSource) pair.first;
        // the row's content fills the screen's width, so the delete label starts out of sight
        ViewGroup.LayoutParams params = holder.containerView.getLayoutParams();
        params.width = host.getResources().getDisplayMetrics().widthPixels;
        holder.containerView.setLayoutParams(params);
        holder.swipeView.scrollTo(0, 0);
        holder.iconView.setImageResource(AppUtils.iconFor(file));
        holder.nameView.setText(file.getName());
        if (file.getUri() != null) {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(AppUtils.formatSize(file.getLength()));
        } else {
            holder.sizeView.setVisibility(View.INVISIBLE);
        }
        Date date = new Date(((Long) pair.second).longValue());
        holder.dateView.setText(String.format("%s %s", host.dateFormat.format(date), host.timeFormat.format(date)));
        holder.pathView.setText(file.getPath());
        holder.containerView.setOnClickListener(new FileOpenClickListener(this, file));
        holder.deleteView.setOnClickListener(new RecentRemoveClickListener(this, pair));
    }
}
