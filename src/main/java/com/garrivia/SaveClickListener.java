/*
 * Stores the sheet's cells as one database record under the pending note name, then shows a toast
 * and closes the sfra screen.
 */
package com.garrivia;

import android.view.View;
import android.widget.Toast;
import app.db.FileEntry;

final class SaveClickListener implements View.OnClickListener {

    final sfra activity;

    SaveClickListener(sfra screen) {
        activity = screen;
    }

    public final void onClick(View view) {
        // A null or empty note name ends the click without saving and without feedback.
        if (activity.pendingNote == null)
            return;
        if (activity.pendingNote.length() == 0)
            return;
        String s = "";
        int i;
        // Joins the first 498 entries of callavik.SheetView.cells, each followed by one space;
        // cells "1" and "2" start the text "1 2 ".
        for (i = 0; i < 498; i++) {
            s = (new StringBuilder(String.valueOf(s))).append(callavik.SheetView.cells[i]).toString();
            s = (new StringBuilder(String.valueOf(s))).append(' ').toString();
        }

        FileEntry fileEntry = new FileEntry(activity.pendingNote, s);
        activity.dataHelper.insertContact(fileEntry);
        activity.pendingLabel = "Data saved successfully";
        Toast.makeText(activity.getApplicationContext(), activity.pendingLabel, Toast.LENGTH_LONG).show();
        activity.finish();

    }
}
