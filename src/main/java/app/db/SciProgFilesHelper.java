package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The calculator surface's saved input text (its backup between two starts), table FilesSciProg. */
public final class SciProgFilesHelper extends SQLiteOpenHelper {

    public SciProgFilesHelper(Context context) {
        super(context, "FilesManagerSciProg", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesSciProg(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS FilesSciProg");
        onCreate(database);
    }

    public ArrayList<FileEntry> getContacts() {
        ArrayList<FileEntry> files = new ArrayList<FileEntry>();
        try (Cursor cursor = getReadableDatabase().query("FilesSciProg", new String[] {"id", "name", "email"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                FileEntry entry = new FileEntry(cursor.getString(1), cursor.getString(2));
                entry.fileId = cursor.getInt(0);
                files.add(entry);
            }
        }
        return files;
    }
}
