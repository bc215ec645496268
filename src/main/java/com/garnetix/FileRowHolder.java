/*
 * Caches the name, date, size and icon views of one FileListAdapter row, with the adapter that
 * created it.
 */
package com.garnetix;

import android.widget.ImageView;
import android.widget.TextView;

final class FileRowHolder
{
  final FileListAdapter owner;
  TextView nameView;
  TextView dateView;
  TextView sizeView;
  ImageView iconView;

  FileRowHolder(FileListAdapter paramFileListAdapter)
  {
    this.owner = paramFileListAdapter;
  }
}
