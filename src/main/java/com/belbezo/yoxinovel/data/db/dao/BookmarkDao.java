/*
 * Queries and writes the bookmarks table, identifying each bookmark by its time. All reads share
 * one ordering: by chapter, then by page.
 */
package com.belbezo.yoxinovel.data.db.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbezo.yoxinovel.data.db.Rows;
import com.belbezo.yoxinovel.data.db.entity.Bookmark;

import java.util.List;

public class BookmarkDao {
    private final SQLiteOpenHelper helper;

    public BookmarkDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<Bookmark> observeByBook(String bookId) {
        // Runs once and returns a list; later changes are not delivered.
        return query("WHERE bookId = ?", bookId);
    }

    /** Bookmarks of the book whose chapter name or text contains key. */
    public List<Bookmark> liveDataSearch(String bookId, String key) {
        // The key is bound as a parameter, but % and _ in it still act as wildcards. An empty key
        // matches every bookmark of the book.
        return query("WHERE bookId = ? AND (chapterName LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%')", bookId, key, key);
    }

    public void insert(Bookmark bookmark) {
        helper.getWritableDatabase().insertWithOnConflict("bookmarks", null, Rows.values(bookmark), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(Bookmark bookmark) {
        // The time is bound as text; the INTEGER column's affinity makes SQLite compare it as a
        // number.
        helper.getWritableDatabase().update("bookmarks", Rows.values(bookmark), "time = ?", new String[]{String.valueOf(bookmark.getTime())});
    }

    public void delete(Bookmark bookmark) {
        helper.getWritableDatabase().delete("bookmarks", "time = ?", new String[]{String.valueOf(bookmark.getTime())});
    }

    private List<Bookmark> query(String where, String... args) {
        return Rows.list(helper.getReadableDatabase().rawQuery("SELECT * FROM bookmarks " + where + " ORDER BY chapterIndex, pageIndex", args), Bookmark.class);
    }
}
