package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The non-linear fitting sheet's saved texts (its backup between two starts), one row per text. */
public final class NonLinFilesHelper extends SQLiteOpenHelper {

    public NonLinFilesHelper(Context context) {
        super(context, "FilesManagerNonLin", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesNonLin(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS FilesNonLin");
        onCreate(database);
    }

    public ArrayList<FileEntry> getContacts() {
        ArrayList<FileEntry> files = new ArrayList<FileEntry>();
        try (Cursor cursor = getReadableDatabase().query("FilesNonLin", new String[] {"id", "name", "email"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                FileEntry entry = new FileEntry(cursor.getString(1), cursor.getString(2));
                entry.fileId = cursor.getInt(0);
                files.add(entry);
            }
        }
        return files;
    }

    public void deleteContact(int id) {
        getWritableDatabase().delete("FilesNonLin", "id = ?", new String[] {String.valueOf(id)});
    }

    public void insertContact(FileEntry entry) {
        ContentValues values = new ContentValues();
        values.put("name", entry.name);
        values.put("email", entry.email);
        getWritableDatabase().insert("FilesNonLin", null, values);
    }
}
