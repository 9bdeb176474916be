/*
 * Reads and writes rows of the books table keyed by bookId, mapping each row through Rows. insert
 * writes each book as its own statement.
 */
package com.belbezo.yoxinovel.data.db.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbezo.yoxinovel.data.db.Rows;
import com.belbezo.yoxinovel.data.db.entity.Book;

import java.util.List;

public class BookDao {
    private final SQLiteOpenHelper helper;

    public BookDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** The books on the shelf (isInShelf = 1); a book read without adding it has a row too. */
    public List<Book> getAllBooks() {
        return Rows.list(helper.getReadableDatabase().rawQuery("SELECT * FROM books WHERE isInShelf = ?", new String[]{"1"}), Book.class);
    }

    public Book getBook(String bookId) {
        return Rows.first(helper.getReadableDatabase().rawQuery("SELECT * FROM books WHERE bookId = ?", new String[]{bookId}), Book.class);
    }

    public Book lastReadBook() {
        // Includes books that are off the shelf; returns null when the table is empty.
        return Rows.first(helper.getReadableDatabase().rawQuery("SELECT * FROM books ORDER BY durChapterTime DESC LIMIT 1", null), Book.class);
    }

    public void insert(Book... books) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Book book : books) {
            // REPLACE deletes any existing row with the same bookId and writes this one, so every
            // column takes the new values.
            db.insertWithOnConflict("books", null, Rows.values(book), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void update(Book book) {
        // Touches only an existing row; for an unknown bookId nothing is written.
        helper.getWritableDatabase().update("books", Rows.values(book), "bookId = ?", new String[]{book.getBookId()});
    }

    public void delete(Book book) {
        helper.getWritableDatabase().delete("books", "bookId = ?", new String[]{book.getBookId()});
    }
}
