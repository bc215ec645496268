/*
 * Saves the current equation as a new FilesAlgSys row named by sfasaw's typedName, which
 * AlgSysFileNameWatcher keeps in step with the name field. It then shows a success toast and
 * finishes the activity.
 */
package com.garrivia;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.FileEntry;

final class AlgSysFileSaveListener implements View.OnClickListener 
{
    final sfasaw owner;
    
    AlgSysFileSaveListener(sfasaw owner) 
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
        // A null or empty name, as the watcher leaves after the field is cleared, makes the click
        // do nothing.
        if (this.owner.typedName != null && this.owner.typedName.length() != 0) 
        {
            String equationText = "";
            // Without AppState2.instance the text stays "", so the row holds an empty string with
            // no terminator.
            if (AppState2.instance != null) 
            {
                // Copies charBuf up to its first '\f', then appends one '\f' back, so x, +, 1,
                // '\f' gives "x+1\f".
                for ( int i = 0; ; ++i ) 
                {
                    char currentChar = AppState2.editor.charBuf[i];
                    if (currentChar == '\f') 
                    {
                        break;
                    }
                    equationText = new StringBuilder(String.valueOf(equationText)).append( AppState2.editor.charBuf[i] ).toString();
                }
            equationText = new StringBuilder(String.valueOf(equationText)).append('\f').toString();
            }
            FileEntry contentItem = new FileEntry(this.owner.typedName, equationText);
            SQLiteDatabase db = this.owner.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", contentItem.name);
            values.put("email", contentItem.email);
            
            db.insert("FilesAlgSys", null, values);
            db.close();
            this.owner.rowExtra = "Data saved successfully";
            Toast.makeText(this.owner.getApplicationContext(), this.owner.rowExtra, Toast.LENGTH_LONG).show();
            this.owner.finish();
        }
        return;
    }
}
