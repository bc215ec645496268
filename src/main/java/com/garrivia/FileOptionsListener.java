package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

final class FileOptionsListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final String filePath;
    private final String fileTitle;

    /**
     * The second string receives the entry's email field. That is what Open passes on.
     */
    FileOptionsListener(FileListAdapter paramOperationEditorListAdapter, String paramString1, String paramString2) {
        this.adapter = paramOperationEditorListAdapter;
        this.fileTitle = paramString1;
        this.filePath = paramString2;
    }

    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("File: " + this.fileTitle);
        // The tag is the Integer fileId set by FileListAdapter. Delete gets this id, not the row
        // position.
        int number = Integer.parseInt(view.getTag().toString());
        builder.setNegativeButton("Delete", new DeleteClickListener(this, number));
        builder.setPositiveButton("Open", new OpenClickListener(this, this.filePath));
        builder.show();
    }
}
