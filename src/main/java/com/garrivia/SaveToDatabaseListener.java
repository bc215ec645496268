/*
 * Writes the editor's output buffer as one row of the FilesSimplify table under the pending file
 * name, then shows a toast and finishes the SaveScreen. The name comes from FileNameWatcher, which
 * sets it to null when the field is empty.
 */
package com.garrivia;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;
import app.db.FileEntry;

final class SaveToDatabaseListener implements View.OnClickListener {

    final SaveScreen activity;

    SaveToDatabaseListener(SaveScreen screen) {
        activity = screen;
    }

    public final void onClick(View view) {
        String s;
        if (activity.pendingName() == null)
            return;
        if (activity.pendingName().length() == 0)
            return;
        s = "";
        // Without AppState2.instance the saved text stays "".
        if (AppState2.instance != null) {
            // copy the output up to and including the form feed that ends it
            for (int i = 0; AppState2.editor.charBuf[i] != '\f'; i++)
                s = (new StringBuilder(String.valueOf(s))).append(AppState2.editor.charBuf[i]).toString();

            // The loop stops before the form feed and so needs one to be present in charBuf; the
            // form feed is added here, so a buffer "ab\f" stores "ab\f".
            s = (new StringBuilder(String.valueOf(s))).append('\f').toString();
        }

        FileEntry fileEntry = new FileEntry(activity.pendingName(), s);
        SQLiteDatabase database = activity.dataHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        // The file name fills the name column and the buffer text fills the email column.
        values.put("name", fileEntry.name);
        values.put("email", fileEntry.email);
        database.insert("FilesSimplify", null, values);
        // The database is closed right after this single insert, before the toast and finish.
        database.close();
        String label = "Data saved successfully";
        activity.setPendingLabel(label);
        Toast.makeText(activity.getApplicationContext(), label, Toast.LENGTH_LONG).show();
        activity.finish();


    }
}
