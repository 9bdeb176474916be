/*
 * Keeps searched keywords in search_history, one row per keyword, and lists them newest first.
 */
package com.belbezo.yoxinovel.data.db.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbezo.yoxinovel.data.db.Rows;
import com.belbezo.yoxinovel.data.db.entity.SearchHistory;

import java.util.List;

public class SearchDao {
    private final SQLiteOpenHelper helper;

    public SearchDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Newest first. */
    public List<SearchHistory> getListByTime() {
        return Rows.list(helper.getReadableDatabase().rawQuery("SELECT * FROM search_history ORDER BY time DESC", null), SearchHistory.class);
    }

    public void insert(SearchHistory history) {
        // Searching a keyword again replaces its row, so the new time moves it to the top of
        // getListByTime.
        helper.getWritableDatabase().insertWithOnConflict("search_history", null, Rows.values(history), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAll() {
        // A null where clause deletes every row.
        helper.getWritableDatabase().delete("search_history", null, null);
    }
}
