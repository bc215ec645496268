/*
 * Handles a row button click by showing a dialog titled with the file's name, offering Open, which
 * hands the file text on, and Delete, which removes the file by its id.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

final class FileOptionsListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final String fileText;
    private final String fileTitle;

    FileOptionsListener(FileListAdapter adapter, String fileTitle, String fileText) {
        this.adapter = adapter;
        this.fileTitle = fileTitle;
        this.fileText = fileText;
    }

    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("File: " + this.fileTitle);
        // The tag is the fileId set in FileListAdapter.getView; a tag that is not a number would
        // throw NumberFormatException here.
        int number = Integer.parseInt(view.getTag().toString());
        builder.setNegativeButton("Delete", new DeleteClickListener(this, number));
        builder.setPositiveButton("Open", new OpenClickListener(this, this.fileText));
        builder.show();
    }
}
