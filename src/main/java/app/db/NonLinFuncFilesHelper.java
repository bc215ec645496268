package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The non-linear formula screen's saved texts (nonl2 keeps its input there between two starts), one row per text. */
public final class NonLinFuncFilesHelper extends SQLiteOpenHelper {

    public NonLinFuncFilesHelper(Context context) {
        super(context, "FilesManagerNonLinFunc", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesNonLinFunc(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS FilesNonLinFunc");
        onCreate(database);
    }

    public ArrayList<FileEntry> getContacts() {
        ArrayList<FileEntry> files = new ArrayList<FileEntry>();
        try (Cursor cursor = getReadableDatabase().query("FilesNonLinFunc", new String[] {"id", "name", "email"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                FileEntry entry = new FileEntry(cursor.getString(1), cursor.getString(2));
                entry.fileId = cursor.getInt(0);
                files.add(entry);
            }
        }
        return files;
    }
}
