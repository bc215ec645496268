/*
 * Click handler for a recent-file row. It asks the adapter's host fragment to open the entry bound
 * to that row.
 */
package com.valtevan;

import android.view.View;

final class RecentFileClickListener
  implements View.OnClickListener
{
  final RecentFilesAdapter adapter;
  FileEntry file;
  
  RecentFileClickListener(RecentFilesAdapter owner, FileEntry entry)
  {
    adapter = owner;
    file = entry;
  }
  
  @Override
  public final void onClick(View v)
  {
    adapter.host.openRecent(file);
  }
}
