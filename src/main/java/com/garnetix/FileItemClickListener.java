package com.garnetix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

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
    // PARENT_DIR is matched by identity and leads to the parent of the current directory.
    if (localFile == FileListAdapter.PARENT_DIR)
    {
      this.chooser.navigateTo(this.chooser.currentDir.getParentFile());
    }
    else if (localFile.isDirectory())
    {
      this.chooser.navigateTo(localFile);
    }
    else if (this.chooser.selectedFile != localFile)
    {
      this.chooser.selectedFile = localFile;
      FileUtils.setButtonEnabled(((AlertDialog)this.chooser.dialog).getButton(-1), true);
      this.chooser.adapter.notifyDataSetChanged();
    }
  }
}
