/*
 * Caches the name, date, size and icon views of one EntryAdapter row, with the adapter that
 * created it.
 */
package com.garnetix;

import android.widget.ImageView;
import android.widget.TextView;

final class EntryRowHolder
{
  final EntryAdapter owner;
  TextView nameView;
  TextView dateView;
  TextView sizeView;
  ImageView iconView;

  EntryRowHolder(EntryAdapter paramEntryAdapter)
  {
    this.owner = paramEntryAdapter;
  }
}
