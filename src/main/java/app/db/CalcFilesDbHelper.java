/*
 * Stores file records in the FilesCalc table of a separate SQLite database, listing them and
 * deleting them by id. Every method opens the database and closes it before returning. getAllFiles
 * reuses one list kept in the helper, clearing it and filling it again on each call.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public final class CalcFilesDbHelper extends SQLiteOpenHelper {
    /**
     * Shared with callers: getAllFiles returns this same object, so refreshing it also changes any
     * list obtained earlier.
     */
    private final ArrayList files = new ArrayList();

    public CalcFilesDbHelper(Context context) {
        super(context, "FilesManagerCalc", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesCalc(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any upgrade drops the table together with its rows and then rebuilds it empty.
        database.execSQL("DROP TABLE IF EXISTS FilesCalc");
        this.onCreate(database);
    }

    public final void deleteFile(int id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String whereClause = "id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        // A bound parameter carries the id, and an id that matches no row removes nothing.
        database.delete("FilesCalc", whereClause, whereArgs);
        database.close();
    }

    public final ArrayList getAllFiles() {
        try {
            this.files.clear();
            String query = "SELECT  * FROM FilesCalc";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    FileEntry entry = new FileEntry();
                    entry.fileId = Integer.parseInt(cursor.getString(0));
                    entry.name = cursor.getString(1);
                    // Column 3 holds email because SELECT * keeps table order (id, name,
                    // phone_number, email); phone_number is not read.
                    entry.email = cursor.getString(3);
                    this.files.add(entry);
                } while (cursor.moveToNext());
            }

            cursor.close();
            database.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            // Any exception leaves the returned list empty.
            this.files.clear();
        }

        return this.files;
    }
}
