/*
 * Exercises the DAOs of AppDatabase on the Robolectric application: replacement on a repeated key,
 * shelf filtering, ordering by time, inclusive ranges of chapter indices and text search. The db
 * field is built once per test object, because JUnit makes a new instance for each test.
 */
package com.belbezo.yoxinovel.data

import com.belbezo.yoxinovel.data.db.AppDatabase
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import com.belbezo.yoxinovel.data.db.entity.SearchHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun bookInsertReplacesTheShelfListsFlaggedBooksAndLastReadIsNewest() {
        val dao = db.bookDao
        // cread_2 is not flagged isInShelf, so allBooks must leave it out.
        dao.insert(Book(bookId = "cread_1", bookName = "A", durChapterTime = 5), Book(bookId = "cread_2", durChapterTime = 1))
        // The same bookId is inserted again. The row is replaced, so getBook returns every new
        // field and allBooks holds one cread_1.
        dao.insert(Book(bookId = "cread_1", bookName = "B", durChapterTime = 5, order = 3, lastUpdateChapterDate = "d", isInShelf = 1))
        assertEquals(listOf("cread_1"), dao.allBooks.map { it.bookId })
        assertEquals(Book(bookId = "cread_1", bookName = "B", durChapterTime = 5, order = 3, lastUpdateChapterDate = "d", isInShelf = 1), dao.getBook("cread_1"))
        // cread_1 wins on durChapterTime, 5 against 1.
        assertEquals("cread_1", dao.lastReadBook().bookId)
        // After the delete, getBook returns null for the id.
        dao.delete(dao.getBook("cread_1"))
        assertNull(dao.getBook("cread_1"))
    }

    @Test
    fun chaptersByRangeAndName() {
        // Five chapters of s_1 with indices 0 to 4 and titles 第0章 to 第4章. A search for "2"
        // therefore matches index 2 only.
        val chapters = (0..4).map { BookChapter("s/1/$it", "s_1", it, "第${it}章", 0L, "", 0L, "") }
        db.chapterDao.insert(*chapters.toTypedArray())
        // The same rows go in twice. The range query still returns exactly three, so the repeats
        // did not add rows.
        db.chapterDao.insert(*chapters.toTypedArray())
        // The range 1 to 3 is inclusive at both ends: subList(1, 4) yields indices 1, 2 and 3.
        assertEquals(chapters.subList(1, 4), db.chapterDao.getChapterList("s_1", 1, 3))
        assertEquals(listOf(chapters[2]), db.chapterDao.liveDataSearch("s_1", "2"))
    }

    @Test
    fun bookmarksOfBookAndSearch() {
        val dao = db.bookMarkDao
        val mark = Bookmark(2, "s_1", 3, 1, "第三章", "text")
        dao.insert(Bookmark(1, "s_1", 1, 0, "第一章", "x"))
        dao.insert(mark)
        dao.insert(Bookmark(3, "s_2", 0, 0, "第三章", "text"))
        // The new content reaches the row only through update. The search for "edit" then finds
        // the bookmark by that text.
        mark.content = "edited"
        dao.update(mark)
        // Only s_1 bookmarks are returned, ordered by time: 1, then 2.
        assertEquals(listOf(1L, 2L), dao.observeByBook("s_1").map { it.time })
        // The search is limited to s_1, so the s_2 bookmark with the same text is left out.
        assertEquals(listOf(mark), dao.liveDataSearch("s_1", "edit"))
        dao.delete(mark)
        assertEquals(1, dao.observeByBook("s_1").size)
    }

    @Test
    fun searchHistoryNewestFirstAndClear() {
        val dao = db.getSearchDao()
        dao.insert(SearchHistory("a", 1))
        dao.insert(SearchHistory("b", 2))
        // Key a comes back with time 3. One a is kept, and it sorts ahead of b at time 2.
        dao.insert(SearchHistory("a", 3))
        assertEquals(listOf("a", "b"), dao.getListByTime().map { it.bKey })
        dao.deleteAll()
        assertEquals(0, dao.getListByTime().size)
    }
}
