/*
 * Lists the picker's current folder on a background thread and hands the entries to the file
 * adapter. onPreExecute shows contentView, doInBackground filters and sorts the entries, and
 * onPostExecute installs them, reports any error, hides contentView and sets the positive button
 * from mismatch. The result pairs the list with any Throwable raised while building it, so a
 * failure part way still delivers the entries read so far.
 */
package com.garletro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ListLoadTask extends AsyncTask<Object, Object, Pair<List<FileEntry>, Throwable>> {
  final FilePickerFragment owner;
  
  public ListLoadTask(FilePickerFragment owner) {
    this.owner = owner;
  }
  
  private Pair<List<FileEntry>, Throwable> loadItems() {
    List<FileEntry> newItems = new ArrayList<FileEntry>();
    try {
      Iterator iterator = (Iterator) owner.currentEntry.listFiles();
      while (iterator.hasNext()) {
        FileEntry item = (FileEntry) iterator.next();
        // Directories always pass; a file passes when filtering is off or AppUtils accepts it.
        if ((item.isDirectory()) || (!owner.fileFilterEnabled) || (AppUtils.isAcceptedFile(item))) {
          newItems.add(item);
        }
      }
      // ROOT_DIR is inserted after sorting, so it stays at index 0 rather than being ordered among
      // the folders. It is added only when the current entry has a parent.
      Collections.sort(newItems, new ItemComparator(this));
      if (owner.currentEntry.getParent() != null) {
        newItems.add(0, FileBrowserAdapter.ROOT_DIR);
      }
      return new Pair<List<FileEntry>, Throwable>(newItems, null);
    } catch (Throwable t) {
      // On failure, the entries collected so far are returned with the error; they are unsorted if
      // the failure came before the sort.
      return new Pair<List<FileEntry>, Throwable>(newItems, t);
    }
  }
  
  @Override
  protected final Pair<List<FileEntry>, Throwable> doInBackground(Object[] params) {
    Pair<List<FileEntry>, Throwable> result = loadItems();
    return result;
  }
  
  @Override
  protected final void onPostExecute(Pair<List<FileEntry>, Throwable> result) {
    if (result != null) {
      if (result.first != null) {
        owner.fileAdapter.setItems(result.first);
        owner.fileAdapter.notifyDataSetChanged();
      }
      // The error is reported after the items are installed, so a partial listing stays visible
      // behind the message.
      if (result.second != null) {
        AppUtils.showError(owner.getContext(), R.string.operation_failed, result.second, true);
      }
    }
    // This returns the list to the top for the newly loaded folder.
    owner.fileList.setSelection(0);
    owner.contentView.setVisibility(View.INVISIBLE);
    // This is recomputed after each load because whether the typed name matches a folder depends
    // on the items just installed.
    boolean enabled = mismatch(owner);
    if (owner.getDialog() != null) {
      AppUtils.setButtonEnabled(((AlertDialog) owner.getDialog())
      .getButton(DialogInterface.BUTTON_POSITIVE), enabled);
    }
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    owner.contentView.setVisibility(View.VISIBLE);
  }
  
  /**
   * Returns false when there is no current entry, or when it is not writable and writes are not
   * allowed. Otherwise the result is true only for a non-blank name that names no folder in the
   * list, so "  " gives false.
   */
  private static boolean mismatch(FilePickerFragment picker) {
    if ((picker.currentEntry == null) || 
      ((!picker.currentEntry.canWrite(picker.getActivity())) && 
      (!Prefs.instance.isRoot()))) {
      return false;
    }
    String name = picker.fileNameInput.getText().toString();
    boolean result = false;
    if (name.trim().length() != 0) {
      boolean isFolder = false;
      for (Iterator iterator = picker.fileAdapter.getItems().iterator(); iterator.hasNext();) {
        FileEntry item = (FileEntry) iterator.next();
        if (name.equalsIgnoreCase(item.getName())) {
          isFolder |= item.isDirectory();
        }
      }
      result = !isFolder;
    }
    return result;
  }
}
