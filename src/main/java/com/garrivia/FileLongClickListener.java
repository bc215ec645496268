/*
 * A long press on a list entry records the pressed file as selectedFile before showing dialog 1,
 * so the rename and delete handlers, which read selectedFile, act on it.
 */
package com.garrivia;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
    final fibrac activity;

    FileLongClickListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        this.activity.selectedFile = new File(adapterView.getItemAtPosition(i).toString());
        this.activity.showDialog(1);
        // Returning true consumes the long press, so the item's normal click is not also fired.
        return true;
    }
}
