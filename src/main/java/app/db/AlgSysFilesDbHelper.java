/*
 * Stores file records in the FilesAlgSys table of a dedicated SQLite database, listing them and
 * deleting them by id. Each method opens the database through getWritableDatabase and closes it
 * before returning, so no connection stays open between calls. getAllFiles clears and refills one
 * list held by the helper instead of building a new one.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public final class AlgSysFilesDbHelper extends SQLiteOpenHelper {
    /**
     * This list is the object getAllFiles returns, so a list a caller got earlier changes when the
     * method runs again.
     */
    private final ArrayList files = new ArrayList();

    public AlgSysFilesDbHelper(Context context) {
        super(context, "FilesManagerAlgSys", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesAlgSys(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table and all stored rows before recreating it empty.
        database.execSQL("DROP TABLE IF EXISTS FilesAlgSys");
        this.onCreate(database);
    }

    public final void deleteFile(int id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String whereClause = "id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        // The id is bound as a query parameter, so an id with no matching row deletes nothing.
        database.delete("FilesAlgSys", whereClause, whereArgs);
        database.close();
    }

    public final ArrayList getAllFiles() {
        try {
            this.files.clear();
            String query = "SELECT  * FROM FilesAlgSys";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    FileEntry entry = new FileEntry();
                    entry.fileId = Integer.parseInt(cursor.getString(0));
                    entry.name = cursor.getString(1);
                    // Index 3 is email because SELECT * returns columns in table order (id, name,
                    // phone_number, email), so phone_number is skipped.
                    entry.email = cursor.getString(3);
                    this.files.add(entry);
                } while (cursor.moveToNext());
            }

            cursor.close();
            database.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            // After any failure the caller gets an empty list, not a partly filled one.
            this.files.clear();
        }

        return this.files;
    }
}
