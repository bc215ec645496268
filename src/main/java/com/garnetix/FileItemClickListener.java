/*
 * Handles taps in the FileChooserDialog list. The shared parentDir marker moves up one level, a
 * directory is opened with setDirectory, and a file becomes the selection stored in initialDir.
 * Choosing a new file enables the positive button and refreshes the adapter so the highlight
 * follows.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.valtevan.FileChooserDialog;

import java.io.File;

public final class FileItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FileChooserDialog chooser;

  public FileItemClickListener(FileChooserDialog paramFileChooserDialog)
  {
    this.chooser = paramFileChooserDialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    File localFile = (File)paramAdapterView.getItemAtPosition(paramInt);
    // The dialog adapter's parentDir is matched by identity and leads to the parent of the
    // current directory.
    if (localFile == com.valtevan.FileListAdapter.parentDir)
    {
      this.chooser.setDirectory(this.chooser.selectedDir.getParentFile());
    }
    else if (localFile.isDirectory())
    {
      this.chooser.setDirectory(localFile);
    }
    else if (this.chooser.initialDir != localFile)
    {
      this.chooser.initialDir = localFile;
      FileUtils.setButtonEnabled(((AlertDialog)this.chooser.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), true);
      this.chooser.adapter.notifyDataSetChanged();
    }
  }
}
