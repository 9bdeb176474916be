/*
 * Opens one SQLite file, creates its four tables on first open and hands out one DAO per table,
 * all sharing this helper. The DAOs open the database lazily when they query. Rows maps rows to
 * entities by column name, so each column is named exactly like its entity field.
 */
package com.belbezo.yoxinovel.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbezo.yoxinovel.data.db.dao.BookDao;
import com.belbezo.yoxinovel.data.db.dao.BookmarkDao;
import com.belbezo.yoxinovel.data.db.dao.ChapterDao;
import com.belbezo.yoxinovel.data.db.dao.SearchDao;

/**
 * The app's local database on plain SQLite; queries may run on any thread.
 */
public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Field initializers run after the superclass constructor, so the DAOs get a fully built
     * helper; they only keep a reference to it.
     */
    private final BookDao bookDao = new BookDao(this);
    private final ChapterDao chapterDao = new ChapterDao(this);
    private final BookmarkDao bookMarkDao = new BookmarkDao(this);
    private final SearchDao searchDao = new SearchDao(this);

    public AppDatabase(Context context) {
        // onCreate runs only when this file does not exist yet. With the version fixed at 1,
        // onUpgrade is never called.
        super(context, "yoxinovel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE books (bookId TEXT PRIMARY KEY, authorPenname TEXT, bookName TEXT, bookStatus TEXT,"
                + " categoryId TEXT, categoryName TEXT, authorId TEXT, bookCoverUrl TEXT, description TEXT, detailUrl TEXT,"
                + " lastChapterName TEXT, lastChapterUpdateDate INTEGER, wordCount INTEGER, top INTEGER, durChapterTitle TEXT,"
                + " durChapterIndex INTEGER, durChapterPos INTEGER, durChapterTime INTEGER, isInShelf INTEGER,"
                + " totalChapterNum INTEGER, lastUpdateChapterDate TEXT, origin TEXT, `order` INTEGER, finalDate INTEGER)");
        db.execSQL("CREATE TABLE chapters (chapterId TEXT PRIMARY KEY, bookId TEXT, chapterIndex INTEGER, chapterName TEXT,"
                + " start INTEGER, updateDate TEXT, `end` INTEGER, chaptercontent TEXT)");
        // The creation time is the key, so two bookmarks saved in the same millisecond collide and
        // the later one replaces the earlier.
        db.execSQL("CREATE TABLE bookmarks (time INTEGER PRIMARY KEY, bookId TEXT, chapterIndex INTEGER, pageIndex INTEGER,"
                + " chapterName TEXT, content TEXT)");
        // Holds one row per keyword.
        db.execSQL("CREATE TABLE search_history (bKey TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public BookmarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }
}
