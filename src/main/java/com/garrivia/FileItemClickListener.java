/*
 * Handles a tap on a list entry. Directories are opened by listing them, and files are ignored in
 * directory mode. Otherwise the tapped file becomes the current path, is returned as the result
 * intent's action with code 1, and is loaded.
 */
package com.garrivia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final fibrac activity;

    FileItemClickListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        File file = new File(adapterView.getItemAtPosition(i).toString());
        if (file.isDirectory()) {
            // true is passed when opening a folder, while the refreshes after create, delete and
            // rename pass false.
            this.activity.listDirectory(file.toString(), true);
            return;
        }
        // In directory mode only folders respond, so a tapped file neither changes currentPath nor
        // the result.
        if (fibrac.directoryMode) {
            return;
        }
        this.activity.currentPath = adapterView.getItemAtPosition(i).toString();
        this.activity.setResult(1, new Intent().setAction((String) this.activity.currentPath));
        this.activity.loadFile(file.toString());
    }
}
