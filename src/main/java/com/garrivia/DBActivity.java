/*
 * Exercises BookDbHelper on creation: it stores three books, reads them back with getAllBooks2,
 * deletes the first returned book by its id through a writable SQLite handle, logs that book and
 * reads the list again. The three inserts run on every onCreate.
 */
package com.garrivia;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import app.db.Book;
import app.db.BookDbHelper;

public class DBActivity extends Activity {
  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    BookDbHelper dbHelper = new BookDbHelper(this);

    dbHelper.addBook(new Book("Android Application Development Cookbook",
        "Wei Meng Lee"));
    dbHelper.addBook(new Book("Android Programming: The Big Nerd Ranch Guide",
        "Bill Phillips and Brian Hardy"));
    dbHelper.addBook(new Book("Learn Android App Development",
        "Wallace Jackson"));

    List bookList = dbHelper.getAllBooks2();

    // delete the first stored book
    Book book = (Book) bookList.get(0);
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Rows are matched on the id column with the bound bookId, so only that book's row is removed.
    db.delete("books",
        "id = ?",
        new String[] {String.valueOf(book.bookId) });
    db.close();

    Log.d("deleteBook", book.toString());
    dbHelper.getAllBooks2();
  }
}
