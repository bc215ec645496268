/*
 * Binds recent-file entries to rows built from the recent_file layout. Each entry is a Pair of a
 * FileSource and a Long timestamp. The timestamp is shown as date and time using the host's
 * formats. A tap on a row asks the host to open action mode for that file.
 */
package com.quanero;

import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.Date;
import java.util.List;

public final class RecentFilesAdapter extends RecyclerItemAdapter {

    final RecentFilesFragment host;

    public RecentFilesAdapter(RecentFilesFragment host, List list) {
        super(R.layout.recent_file, list);
        this.host = host;
    }

    @Override
    public final void bindHolder(RecyclerItemHolder entryHolder, Object entry) {
        RecentFileViewHolder holder = (RecentFileViewHolder) entryHolder;
        Pair pair = (Pair) entry;
        FileSource file = (FileSource) pair.first;
        holder.iconView.setImageResource(AppUtils.iconFor(file));
        holder.nameView.setText(file.getName());
        // Size is shown only for files that report a URI.
        if (file.getUri() != null) {
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(AppUtils.formatSize(file.getLength()));
        } else {
            // INVISIBLE rather than GONE keeps the size slot's space, so the row layout does not
            // shift.
            holder.sizeView.setVisibility(View.INVISIBLE);
        }
        // The Long is read as milliseconds since the epoch, as the Date constructor expects.
        Date date = new Date(((Long)pair.second).longValue());
        holder.dateView.setText(String.format("%s %s",
                new Object[]{
                host.dateFormat.format(date),
                host.timeFormat.format(date)}));
        holder.pathView.setText(file.getPath());
        holder.itemView.setOnClickListener(new RecentFileClickListener(this, file));
    }

    @Override
    public final RecyclerItemHolder createHolder(View v) {
        return new RecentFileViewHolder(host, v);
    }
}
