package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The simplify tool's saved expressions (the table its save screen sfsa writes), one row per
 * file; same shape as the other files databases.
 */
public final class SimplifyFilesHelper extends SQLiteOpenHelper {

    public SimplifyFilesHelper(Context context) {
        super(context, "FilesManagerSimplify", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FilesSimplify(id INTEGER PRIMARY KEY,name TEXT,phone_number TEXT,email TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS FilesSimplify");
        onCreate(database);
    }

    public ArrayList<FileEntry> getAllFiles() {
        ArrayList<FileEntry> files = new ArrayList<FileEntry>();
        try (Cursor cursor = getReadableDatabase().query("FilesSimplify", new String[] {"id", "name", "email"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                FileEntry entry = new FileEntry(cursor.getString(1), cursor.getString(2));
                entry.fileId = cursor.getInt(0);
                files.add(entry);
            }
        }
        return files;
    }

    public void deleteFile(int id) {
        getWritableDatabase().delete("FilesSimplify", "id = ?", new String[] {String.valueOf(id)});
    }
}
