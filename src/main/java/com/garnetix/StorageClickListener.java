/*
 * Click handler that sets the FileChooserDialog's directory to the primary external storage root
 * from Environment.getExternalStorageDirectory.
 */
package com.garnetix;

import android.os.Environment;
import android.view.View;

import com.valtevan.FileChooserDialog;

public final class StorageClickListener
  implements View.OnClickListener
{
  final FileChooserDialog chooser;

  public StorageClickListener(FileChooserDialog paramFileChooserDialog)
  {
    this.chooser = paramFileChooserDialog;
  }

  @Override
  public final void onClick(View paramView) {
    this.chooser.setDirectory(Environment.getExternalStorageDirectory());
  }
}
