/*
 * FileListAdapter for the chooser dialog. It highlights the entry that is, by reference, the
 * chooser's current initialDir, so the file picked in FileItemClickListener stands out after a
 * refresh.
 */
package com.garnetix;

import android.content.Context;

import com.valtevan.FileChooserDialog;

import java.io.File;
import java.util.List;

public final class FilteredFileAdapter extends FileListAdapter
{
  final FileChooserDialog chooser;

  public FilteredFileAdapter(FileChooserDialog paramFileChooserDialog, Context paramContext, List<File> paramList)
  {
    super(paramContext, paramList);
    this.chooser = paramFileChooserDialog;
  }

  @Override
  protected final boolean isHighlighted(File paramFile) {
    return paramFile == this.chooser.initialDir;
  }
}
