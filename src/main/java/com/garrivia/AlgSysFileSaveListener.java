package com.garrivia;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.calc.EditorCanvas;
import app.db.AlgSysFilesDbHelper;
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
        // Saving happens only once a non-empty name is pending; otherwise the click is ignored.
        if (this.owner.pendingCategory != null && this.owner.pendingCategory.length() != 0) 
        {
            String equationText = "";
            if (AppState2.instance != null) 
            {
                // Copies chars up to the first '\f'. There is no upper bound, so the array must
                // contain one, or the index runs past its end. The terminator is re-appended
                // afterwards.
                for ( int i = 0; ; ++i ) 
                {
                    char currentChar = AppState2.state.chars[i];
                    EditorCanvas ec = AppState2.state;
                    if (currentChar == '\f') 
                    {
                        break;
                    }
                    equationText = new StringBuilder(String.valueOf(equationText)).append( AppState2.state.chars[i] ).toString();
                }
            equationText = new StringBuilder(String.valueOf(equationText)).append('\f').toString();
            }
            AlgSysFilesDbHelper TableAlgSysHandlerObj = this.owner.saveHandler;
            FileEntry contentItem = new FileEntry(this.owner.pendingCategory, equationText);
            // One row goes into FilesAlgSys and the database is closed before the activity
            // finishes. Without AppState2.instance the stored text is empty.
            SQLiteDatabase sQLiteDatabaseObj = TableAlgSysHandlerObj.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", contentItem.name);
            values.put("email", contentItem.email);
            
            sQLiteDatabaseObj.insert("FilesAlgSys", null, values);
            sQLiteDatabaseObj.close();
            this.owner.pendingNote = "Data saved successfully";
            Toast.makeText(this.owner.getApplicationContext(), this.owner.pendingNote, 1).show();
            this.owner.finish();
        }
        return;
    }
}
