/*
 * Lists the chooser's selectedDir on a background thread, keeping directories and files that
 * FileUtils.isSupported accepts. The list is sorted with FileNameComparator, and the parentDir
 * marker is put in front unless the directory is a root. onPreExecute shows the progress view;
 * onPostExecute hands the list to the chooser's adapter, scrolls to the top and hides the progress
 * view again.
 */
package com.garnetix;

import android.os.AsyncTask;
import android.view.View;

import com.valtevan.FileChooserDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileListLoader extends AsyncTask<Void, Void, List<File>>
{
  final FileChooserDialog chooser;

  public FileListLoader(FileChooserDialog paramFileChooserDialog)
  {
    this.chooser = paramFileChooserDialog;
  }

  private List<File> loadFiles() {
    ArrayList<File> localArrayList = new ArrayList<File>();
    try
    {
      // listFiles returns null for an unreadable path or one that is not a directory. That case,
      // like a SecurityException, leaves an empty list, which can still receive the parent marker.
      File[] arrayOfFile = this.chooser.selectedDir.listFiles();
      if (arrayOfFile != null)
      {
        int i = arrayOfFile.length;
        int j = 0;
        while (j < i)
        {
          File localFile = arrayOfFile[j];
          if ((localFile.isDirectory()) || (FileUtils.isSupported(localFile)))
            localArrayList.add(localFile);
          j++;
        }
      }
    }
    catch (SecurityException localSecurityException)
    {
      Logger.logErrorArgs("Error when list files: " + localSecurityException.getMessage(), new Object[0]);
    }
    Collections.sort(localArrayList, new FileNameComparator(this));
    // getParentFile is null at a root such as /, so no up entry is added there. Adding it after
    // the sort keeps it first.
    if (this.chooser.selectedDir.getParentFile() != null)
      localArrayList.add(0, com.valtevan.FileListAdapter.parentDir);
    return localArrayList;
  }

  @Override
  protected final List<File> doInBackground(Void... paramVarArgs) {
    return loadFiles();
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    this.chooser.progressView.setVisibility(View.VISIBLE);
  }

  @Override
  protected final void onPostExecute(List<File> paramList) {
    super.onPostExecute(paramList);
    if (paramList != null)
    {
      this.chooser.adapter.setItems(paramList);
      this.chooser.adapter.notifyDataSetChanged();
    }
    // Scrolls back to the top. INVISIBLE keeps the progress view's layout space.
    this.chooser.listView.setSelection(0);
    this.chooser.progressView.setVisibility(View.INVISIBLE);
  }
}
