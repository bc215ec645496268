/*
 * Lists the picker's current folder in the background and shows the result in its adapter.
 * doInBackground keeps every folder, and it keeps files unless the picker's filter is on and
 * FileUtils rejects them. The entries are sorted with EntryComparator, and the up entry is placed
 * first when the folder has a parent. onPreExecute shows the owner's rootView and onPostExecute
 * hides it again. onPostExecute then updates the list and sets whether the dialog's positive
 * button is enabled.
 */
package com.lansaro;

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

public final class SearchTask extends AsyncTask<Void, Void, Pair<List<FileNode>, Throwable>> {
    
    final FilePickerFragment owner;
    
    public SearchTask(FilePickerFragment picker) {
        owner = picker;
    }
    
    private Pair<List<FileNode>, Throwable> collectMatches() {
        List<FileNode> items = new ArrayList<FileNode>();
        try {
            // listFiles() is cast to an Iterator. Any failure here or while sorting is caught and
            // returned together with the entries gathered so far.
            Iterator iterator = (Iterator) owner.currentFolder.listFiles();
            while (iterator.hasNext()) {
                FileNode file = (FileNode) iterator.next();
                // with the filter on, only folders and accepted files are listed
                if (file.isDirectory() || !owner.fileFilter || FileUtils.isAcceptedFile(file)) {
                    items.add(file);
                }
            }
        	Collections.sort(items, new EntryComparator(this));
        	if (owner.currentFolder.getParent() != null) {
        	    // Inserted after sorting so that the up entry always stays at the top.
        	    items.add(0, FileAdapter.upEntry);
        	}
        	return new Pair<List<FileNode>, Throwable>(items, null);
        } catch (Throwable e) {
            // The partial list travels with the error, and onPostExecute shows both.
            return new Pair<List<FileNode>, Throwable>(items, e);
        }
    }
    
    @Override
    protected final Pair<List<FileNode>, Throwable> doInBackground(Void... unused) {
        return collectMatches();
    }
    
    @Override
    protected final void onPostExecute(Pair<List<FileNode>, Throwable> result) {
        
        if (result != null) {
            if (result.first != null) {
                // A partial list is shown even when an error also occurred.
                owner.fileAdapter.setItems(result.first);
                owner.fileAdapter.notifyDataSetChanged();
            }
            if (result.second != null) {
                FileUtils.showError(owner.getContext(), R.string.operation_failed, result.second, true);
            }
        }
        
        // Scrolls back to the first entry after each listing.
        owner.fileList.setSelection(0);
        
        owner.rootView.setVisibility(View.INVISIBLE);

        boolean positive = false;
        // The positive button is enabled only for a writable folder, or when Premium is active,
        // and only for a non-blank name that matches no folder in the list, ignoring case.
        // Example: typing "Docs" next to a folder "docs" disables it, while a file named "docs"
        // leaves it enabled.
        if (owner.currentFolder != null && (owner.currentFolder.isWritable(owner.getActivity()) || Premium.instance.isActive())) {
            String text = owner.fileNameInput.getText().toString();
            if (text.trim().length() != 0) {
                Iterator iterator = owner.fileAdapter.getItems().iterator();
                boolean isFolder = false;
                while (iterator.hasNext()) {
                    FileNode file = (FileNode) iterator.next();
                    if (text.equalsIgnoreCase(file.getName())) {
                        isFolder |= file.isDirectory();
                    }
                }
                positive = !isFolder;
            }
        }
        // The button is updated only when the picker is currently shown as a dialog.
        if (owner.getDialog() != null) {
            FileUtils.setButtonEnabled(((AlertDialog) owner.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE), positive);
        }
        
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        owner.rootView.setVisibility(View.VISIBLE);
    }
}
