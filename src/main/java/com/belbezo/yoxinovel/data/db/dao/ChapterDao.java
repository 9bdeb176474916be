/*
 * Reads and writes the chapters table. Reads return chapters ordered by chapterIndex, and bulk
 * inserts go through one transaction.
 */
package com.belbezo.yoxinovel.data.db.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbezo.yoxinovel.data.db.Rows;
import com.belbezo.yoxinovel.data.db.entity.BookChapter;

import java.util.List;

public class ChapterDao {
    private final SQLiteOpenHelper helper;

    public ChapterDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<BookChapter> getChapterList(String bookId) {
        return query("WHERE bookId = ?", bookId);
    }

    /** Chapters with start <= chapterIndex <= end. */
    public List<BookChapter> getChapterList(String bookId, int start, int end) {
        // The bounds are inclusive. For example, 3..5 gives indexes 3, 4 and 5, and a start above
        // the end gives an empty list.
        return query("WHERE bookId = ? AND chapterIndex BETWEEN ? AND ?", bookId, String.valueOf(start), String.valueOf(end));
    }

    public BookChapter getChapter(String bookId, int index) {
        List<BookChapter> list = query("WHERE bookId = ? AND chapterIndex = ?", bookId, String.valueOf(index));
        // Returns null when the book has no chapter with this index.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<BookChapter> liveDataSearch(String bookId, String key) {
        // Matches chapter names only, with % and _ in the key acting as wildcards.
        return query("WHERE bookId = ? AND chapterName LIKE '%' || ? || '%'", bookId, key);
    }

    public void insert(BookChapter... chapters) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (BookChapter chapter : chapters) {
                // A chapter whose chapterId already exists replaces that row.
                db.insertWithOnConflict("chapters", null, Rows.values(chapter), SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls back, so a failure on any row leaves none of
            // the rows written.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<BookChapter> query(String where, String... args) {
        return Rows.list(helper.getReadableDatabase().rawQuery("SELECT * FROM chapters " + where + " ORDER BY chapterIndex", args), BookChapter.class);
    }
}
