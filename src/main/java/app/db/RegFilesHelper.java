package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The polynomial regression sheet's saved texts (its backup between two starts), one row per text. */
public final class RegFilesHelper extends SQLiteOpenHelper {

    public RegFilesHelper(Context context) {
        super(context, "FilesManagerReg", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesReg(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS FilesReg");
        onCreate(database);
    }

    public ArrayList<FileEntry> getContacts() {
        ArrayList<FileEntry> files = new ArrayList<FileEntry>();
        try (Cursor cursor = getReadableDatabase().query("FilesReg", new String[] {"id", "name", "email"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                FileEntry entry = new FileEntry(cursor.getString(1), cursor.getString(2));
                entry.fileId = cursor.getInt(0);
                files.add(entry);
            }
        }
        return files;
    }

    public void deleteContact(int id) {
        getWritableDatabase().delete("FilesReg", "id = ?", new String[] {String.valueOf(id)});
    }

    public void insertContact(FileEntry entry) {
        ContentValues values = new ContentValues();
        values.put("name", entry.name);
        values.put("email", entry.email);
        getWritableDatabase().insert("FilesReg", null, values);
    }
}
