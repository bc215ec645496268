/*
 * Stores file records in the FilesFunctionNonLin table of its own SQLite database; addFile inserts
 * a record, getAllFiles lists them all and deleteFile removes one by id. Each method opens the
 * database through getWritableDatabase and closes it before returning. getAllFiles clears and
 * refills one list owned by the helper, so every caller holds the same list object.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public final class FunctionNonLinFilesDbHelper extends SQLiteOpenHelper {
    /**
     * getAllFiles returns this object itself, so its contents are replaced on every later call.
     */
    private final ArrayList files = new ArrayList();

    public FunctionNonLinFilesDbHelper(Context context) {
        super(context, "FilesManagerFunctionNonLin", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesFunctionNonLin(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table and its rows before creating it again.
        database.execSQL("DROP TABLE IF EXISTS FilesFunctionNonLin");
        this.onCreate(database);
    }

    public final void deleteFile(int id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String whereClause = "id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        // The id is passed as a bound argument; an id with no matching row leaves the table
        // unchanged.
        database.delete("FilesFunctionNonLin", whereClause, whereArgs);
        database.close();
    }

    public final ArrayList getAllFiles() {
        try {
            this.files.clear();
            String query = "SELECT  * FROM FilesFunctionNonLin";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    FileEntry entry = new FileEntry();
                    entry.fileId = Integer.parseInt(cursor.getString(0));
                    entry.name = cursor.getString(1);
                    // Index 3 is email because SELECT * follows table order (id, name,
                    // phone_number, email), so phone_number is skipped.
                    entry.email = cursor.getString(3);
                    this.files.add(entry);
                } while (cursor.moveToNext());
            }

            cursor.close();
            database.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            // On failure the list is emptied, so callers never receive a partial result.
            this.files.clear();
        }

        return this.files;
    }

    public final void addFile(FileEntry entry) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", entry.name);
        values.put("email", entry.email);
        // Only name and email are written: SQLite assigns the INTEGER PRIMARY KEY id, phone_number
        // stays NULL, and entry.fileId is not updated.
        database.insert("FilesFunctionNonLin", null, values);
        database.close();
    }
}
