/*
 * Holds one row of the books table; title and author are package-private and are filled by
 * BookDbHelper.
 */
package app.db;

public final class Book {
	public int bookId;
	String title;
	String author;

	public Book() {
		
	}

	public Book(String title, String author) {
		this.title = title;
		this.author = author;
	}

	@Override
	public final String toString() {
		return "Book [id=" + bookId + ", title=" + title + ", author=" + author + "]";
	}
}
