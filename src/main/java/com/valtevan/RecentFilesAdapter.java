/*
 * Binds recent-file items to rows of the recent_file layout. Each item is a Pair of a FileEntry
 * and a Long timestamp. A row shows the entry's icon, name, size, date and time, and path, and a
 * tap opens the entry through the host fragment.
 */
package com.valtevan;

import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.Date;
import java.util.List;

public final class RecentFilesAdapter extends RecyclerListAdapter
{
  final RecentFilesFragment host;
  
  public RecentFilesAdapter(RecentFilesFragment fragment, List items)
  {
    super(R.layout.recent_file, items);
    host = fragment;
  }
  
  @Override
  public final ItemHolder createHolder(View view)
  {
    return new RecentFileHolder(host, view);
  }
  
  @Override
  public final void bindHolder(ItemHolder itemHolder, Object item)
  {
    RecentFileHolder holder = (RecentFileHolder)itemHolder;
    Pair pair = (Pair)item;
    FileEntry file = (FileEntry)pair.first;
    holder.iconView.setImageResource(AppUtils.iconResource(file));
    holder.nameView.setText(file.getName());
    // Size is shown only for entries with a URI. INVISIBLE keeps the view's space, so
    // the row layout does not shift.
    if (file.getUri() != null)
    {
      holder.sizeView.setVisibility(View.VISIBLE);
      holder.sizeView.setText(AppUtils.formatSize(file.getSize()));
    }
    else
    {
      holder.sizeView.setVisibility(View.INVISIBLE);
    }
    // pair.second is unboxed as epoch milliseconds. The date and time formats come from the host
    // fragment.
    Date date = new Date(((Long)pair.second).longValue());
    holder.dateView.setText(String.format("%s %s", host.timeFormat.format(date), host.shortTimeFormat.format(date)));
    holder.pathView.setText(file.getDisplayPath());
    // A new listener on each bind keeps a tap on a recycled row tied to the entry it now shows.
    holder.itemView.setOnClickListener(new RecentFileClickListener(this, file));
  } 
}
