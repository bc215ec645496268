/*
 * Click handler for the body of a FileListAdapterReg row. It opens a dialog titled with the file
 * name. Delete is handled by FileDeleteListenerRegAlt with the entry id, and Open by
 * FileOpenListenerRegAlt with the row's email text.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

final class FileRowClickListenerRegAlt implements View.OnClickListener {
    private final String fileText, fileName;

    final FileListAdapterReg adapter;

    FileRowClickListenerRegAlt(FileListAdapterReg adapter, String name, String fileText) {
        this.adapter = adapter;
        this.fileName = name;
        this.fileText = fileText;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder Builder = new AlertDialog.Builder(adapter.activity);
        Builder.setTitle("File: " + fileName);
        // The adapter tagged the layout with the fileId. The tag is parsed as an int and throws if
        // it is not a whole number string.
        int row = Integer.parseInt(view.getTag().toString());
        Builder.setNegativeButton("Delete", new FileDeleteListenerRegAlt(this, row));
        Builder.setPositiveButton("Open", new FileOpenListenerRegAlt(this, fileText));
        Builder.show();
    }
}
