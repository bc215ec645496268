/*
 * On click, moves the fibrac file list up one directory. Nothing happens when there is no current
 * path or the current path is "/".
 */
package com.garrivia;

import android.view.View;

import java.io.File;

final class FibracParentDirListener
  implements View.OnClickListener
{
  final fibrac owner;

  FibracParentDirListener(fibrac fibracLocal)
  {
    owner = fibracLocal;
  }

  @Override
  public final void onClick(View view)
  {
    if ((owner.currentPath != null) && (!owner.currentPath.equals("/")))
    {
      File dir = new File(owner.currentPath.toString());
      // getParent of "/sdcard/docs" is "/sdcard". For a one-segment relative path it returns null,
      // which is passed through as it is.
      owner.listDirectory(dir.getParent(), true);
    }
  }
}
