/*
 * Handles taps in the file chooser list: the parent entry moves up one folder, a directory is
 * opened, and a file becomes the chooser's selection.
 */
package com.garletro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quanero.LiqViscoClickListener;

import java.io.File;

public final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final LiqViscoClickListener chooser;

    public FileItemClickListener(LiqViscoClickListener filebrowser){
	 chooser= filebrowser;
	 }
    
@Override
public final void onItemClick(AdapterView adapterview, View view, int i,
              long l)
  {
  File file = (File)adapterview.getItemAtPosition(i);
  // PARENT_DIR is matched by identity, so only that sentinel moves up.
  if(file == FileListAdapter2.PARENT_DIR)
  chooser.setCurrentFolder( chooser.currentFolder.getParentFile());
  else
  if(file.isDirectory())
  chooser.setCurrentFolder(file);
  else
  if(chooser.selectedFile != file)
  {
  chooser.selectedFile = file;
  // The positive button is enabled once a file is chosen. Tapping the
  // already-selected file changes nothing.
  AppUtils.setButtonEnabled(((AlertDialog)chooser.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), true);
  // Redrawing lets FileListAdapter3 highlight the newly selected file.
  chooser.fileListAdapter.notifyDataSetChanged();
  }
  }
}
