/*
 * Marks as selected the row whose File is the same object as browser.selectedFile; a File that is
 * equal but distinct does not count.
 */
package com.lansaro;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Adapter that show selected file
 */
public final class SelectableFileAdapter extends FileListAdapter2 {

   final FileBrowserDialog browser;

   public SelectableFileAdapter(FileBrowserDialog dialog, Context context, List<File> items) {
      super(context, items);
      browser = dialog;
   }

   @Override
   protected boolean isSelected(File item) {
      return item == browser.selectedFile;
   }

}
