/*
 * Keeps Book records in a books table of the BookDB SQLite database: addBook inserts one and
 * getAllBooks2 reads all of them back. Each method opens the database and closes it again before
 * returning.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public final class BookDbHelper extends SQLiteOpenHelper {
    private static final String[] COLUMNS = {"id", "title", "author"};

    public BookDbHelper(Context context) {
        super(context, "BookDB", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // With AUTOINCREMENT, SQLite never reuses an id, even after the highest-numbered row has
        // been deleted.
        String sql = "CREATE TABLE books ( id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, author TEXT )";
        database.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Raising the version discards every stored book, because the table is dropped and then
        // recreated empty.
        database.execSQL("DROP TABLE IF EXISTS books");
        this.onCreate(database);
    }

    public final List getAllBooks2() {
        // A new list is built on each call, so lists returned earlier are not changed by later
        // calls.
        List books = new LinkedList();
        String query = "SELECT  * FROM books";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Book book = new Book();
                book.bookId = Integer.parseInt(cursor.getString(0));
                book.title = cursor.getString(1);
                // Cursor indexes 0 to 2 follow table order, which is id, title, author.
                book.author = cursor.getString(2);
                books.add(book);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        // The list's toString calls Book.toString on each element, so every book is written to the
        // log.
        Log.d("getAllBooks()", books.toString());
        return books;
    }

    public final void addBook(Book book) {
        Log.d("addBook", book.toString());
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", book.title);
        values.put("author", book.author);
        // The id is left out so SQLite assigns it, and the bookId of the Book passed in keeps its
        // old value.
        database.insert("books", null, values);
        database.close();
    }
}
