/*
 * Adds to FileListAdapter2 a selection test that reads the chooser's selectedFile.
 */
package com.garletro;

import android.content.Context;

import com.quanero.LiqViscoClickListener;

import java.io.File;
import java.util.List;

public final class FileListAdapter3 extends FileListAdapter2 {
	 final LiqViscoClickListener chooser;

public FileListAdapter3(LiqViscoClickListener filebrowser, Context context, List list) {
		super(context, list);
		 chooser= filebrowser;
		 }

@Override
protected final boolean isSelected(File file)
{
  // Compared by reference, matching the File instance that FileItemClickListener stored.
  if(file == chooser.selectedFile)
  return true;
  else
  return false;
}
}
