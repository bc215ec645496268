package com.valtevan;

import android.view.View;

/**
 * Opens the tapped entry through the fragment that owns the adapter.
 */
final class RecentFileClickListener
  implements View.OnClickListener
{
  final RecentFilesAdapter adapter;
  FileEntry file;
  
  RecentFileClickListener(RecentFilesAdapter paramRecentFilesAdapter, FileEntry paramFileEntry)
  {
    adapter = paramRecentFilesAdapter;
    file = paramFileEntry;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    adapter.host.openRecent(file);
  }
}
