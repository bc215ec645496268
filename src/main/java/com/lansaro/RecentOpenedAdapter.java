package com.lansaro;

import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.Date;
import java.util.List;

/**
 * A list of the recent panel: Pairs of a FileNode and a time in ms (opened or added). A row shows
 * the file's icon, name, path, date and size, and opens the file when tapped.
 */
public final class RecentOpenedAdapter extends RecyclerAdapterBase {
    final RecentFilesFragment host;

    public RecentOpenedAdapter(RecentFilesFragment host, List list) {
        super(R.layout.recent_file, list);
        this.host = host;
    }

    @Override
    public final RecyclerHolderBase createHolder(View view) {
        return new RecentFileHolder(view);
    }

    @Override
    public final void bindItem(RecyclerHolderBase holderBase, Object item) {
        RecentFileHolder holder = (RecentFileHolder) holderBase;
        Pair pair = (Pair) item;
        FileNode file = (FileNode) pair.first;
        holder.iconView.setImageResource(FileUtils.getIconRes(file));
        holder.nameView.setText(file.getName());
        holder.sizeView.setText(FileUtils.formatSize(file.getSize()));
        Date date = new Date(((Long) pair.second).longValue());
        holder.dateView.setText(String.format("%s %s", host.dateFormat.format(date), host.timeFormat.format(date)));
        holder.pathView.setText(file.getDisplayPath());
        holder.itemView.setOnClickListener(new RecentFileClickListener(this, file));
    }
}
