/*
 * Lists the browser's current directory off the UI thread, keeping directories and files that
 * FileUtils accepts, then sorts them with FileComparator. onPreExecute shows the progress view,
 * doInBackground builds the list, and onPostExecute hands it to the adapter, scrolls to the top
 * and hides the progress view.
 */
package com.lansaro;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asynchronous loader for file list
 */
public final class FileListLoader extends AsyncTask<Void, Void, List<File>> {

   final FileBrowserDialog browser;

   public FileListLoader(FileBrowserDialog dialog) {
      this.browser = dialog;
   }

   private List<File> loadFiles() {
      List<File> files = new ArrayList<File>();
      try {
         // listFiles returns null when the path is not a readable directory, which leaves the list
         // empty.
         File[] children = browser.currentDir.listFiles();
         if (children != null) {
            for (File child : children) {
               if (child.isDirectory() || FileUtils.isSupportedFile(child)) {
                  files.add(child);
               }
            }
         }
      } catch (SecurityException e) {
         AppLog.logErrorFormat("Error when list files: " + e.getMessage());
      }

      Collections.sort(files, new FileComparator(this));
      // The parent entry is inserted after sorting so that it stays first, and it is left out at a
      // root that has no parent.
      if (browser.currentDir.getParentFile() != null) {
         files.add(0, FileListAdapter2.PARENT_DIR);
      }

      return files;
   }

   @Override
   protected List<File> doInBackground(Void... args) {
      return loadFiles();
   }

   @Override
   protected void onPostExecute(List<File> result) {
      super.onPostExecute(result);
      if (result != null) {
         browser.adapter.setItems(result);
         browser.adapter.notifyDataSetChanged();
      }
      // Runs even for a null result, so the progress view is always hidden.
      browser.listView.setSelection(0);
      browser.progressView.setVisibility(View.INVISIBLE);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      browser.progressView.setVisibility(View.VISIBLE);
   }
}
