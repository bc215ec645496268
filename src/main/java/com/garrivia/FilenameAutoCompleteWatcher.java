/*
 * Keeps the file name field's completion list in step with the typed path. On each text change it
 * finds the directory the text points into. When that directory differs from the one listed last
 * time, it refills the shared fibrac.entries list with its entries and sets a new adapter on the
 * field. The last listed directory is kept in fibrac.startDirectory, which all instances share.
 */
package com.garrivia;

import android.widget.ArrayAdapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import java.io.File;
import java.util.ArrayList;

final class FilenameAutoCompleteWatcher implements TextWatcher {

    final fibrac activity;

    private final View dialogView;

    FilenameAutoCompleteWatcher(fibrac fileBrowserActivity, View view) {
        this.activity = fileBrowserActivity;
        this.dialogView = view;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        File parent;
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.dialogView.findViewById(R.id.filename_edit);
        File file = new File(charSequence.toString());
        // A path that is a directory and ends in '/' is listed itself, and anything else falls
        // back to its parent. So /sdcard/ lists /sdcard, /sdcard/no lists /sdcard, and /sdcard
        // lists /.
        if (!file.isDirectory() || charSequence.charAt(charSequence.length() - 1) != '/') {
            file = file.getParentFile();
        }
        if (charSequence.equals("")) {
            parent = new File("/");
        } else {
            parent = file;
        }
        // A relative name such as a.txt has no parent, so the root is listed instead.
        if (parent == null) {
            parent = new File("/");
        }
        // Rebuild the suggestions only when the typed path points to another directory
        if (parent != null && (fibrac.startDirectory == null || !fibrac.startDirectory.equals(parent))) {
            if (parent.canRead()) {
                File[] children = parent.isDirectory() ? parent.listFiles() : new File[0];
                if (fibrac.entries == null) {
                    fibrac.entries = new ArrayList<String>();
                } else {
                    // The same list object is cleared and refilled, and each rebuild wraps it in a
                    // fresh adapter.
                    fibrac.entries.clear();
                }
                for (File entry : children) {
                    if (entry.isDirectory()) {
                        // Directories get a trailing slash, so picking one makes the next change
                        // list that directory itself.
                        fibrac.entries.add(entry.getPath() + "/");
                    } else {
                        fibrac.entries.add(entry.getPath());
                    }
                }
            } else {
                // An unreadable directory leaves the list empty rather than keeping the previous
                // entries.
                if (fibrac.entries == null) {
                    fibrac.entries = new ArrayList<String>();
                } else {
                    fibrac.entries.clear();
                }
            }
            ArrayAdapter<String> completionAdapter = new ArrayAdapter<String>(this.activity.getBaseContext(), android.R.layout.simple_dropdown_item_1line, fibrac.entries);
            autoCompleteTextView.setAdapter(completionAdapter);
        }
        fibrac.startDirectory = parent;
    }
}
