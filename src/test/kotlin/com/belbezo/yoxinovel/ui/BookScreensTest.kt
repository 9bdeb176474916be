/*
 * Runs the book detail and chapter list screens against the book server, checking their view
 * models, their views and what lands in App.db. The detail test follows loading, toggling the
 * shelf, a failed load and opening the reader. The chapter test seeds a book with two chapters and
 * two bookmarks. It then edits, deletes and taps rows, and reads the result intent the activity
 * sets before it finishes.
 */
package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.R
import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import com.belbezo.yoxinovel.ui.chapter.BookmarkFragment
import com.belbezo.yoxinovel.ui.chapter.ChapterListActivity
import com.belbezo.yoxinovel.ui.chapter.ChapterListFragment
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.belbezo.yoxinovel.ui.rank.RankAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookScreensTest {

    @Test
    fun bookInfoShowsDetailsAndSimilarBooksTogglesTheShelfAndOpensTheReader() {
        val activity = launch(BookInfoActivity::class.java, "bookId" to "cread_329366").get()
        val model = activity.viewModel
        // The book and its similar-books list load separately, so the test waits for both before
        // reading the binding.
        idleUntil("details and similar books") { model.bookLiveData.value != null && model.bookListLiveData.value != null }
        val info = model.bookInfoLiveData.value!!
        assertEquals("超级兵王", info.title)
        // The name shown on screen comes from bBookName, not from title.
        assertEquals(info.bBookName, activity.binding.tvName.text.toString())
        val similar = activity.binding.rvSimilar.adapter as RankAdapter
        assertEquals(listOf("霓虹街的修表匠", "夜班司机", "医界圣手"), similar.data.map { it.title })

        // Each click toggles the shelf. The first click inserts the book into bookDao and relabels
        // the button; the second removes the book again.
        activity.binding.tvShelf.performClick()
        assertNotNull(App.db.bookDao.getBook("cread_329366"))
        assertEquals(activity.getString(R.string.remove_from_shelf), activity.binding.tvShelf.text.toString())
        activity.binding.tvShelf.performClick()
        assertNull(App.db.bookDao.getBook("cread_329366"))

        // Details that did not load: the shelf button adds nothing and still offers Add.
        val failed = launch(BookInfoActivity::class.java, "bookId" to "no_such_book").get()
        // For an unknown id the view model ends in state 4. Clicking the shelf button in that
        // state must not insert a row.
        idleUntil("the load failure") { failed.viewModel.stateLiveData.value == 4 }
        failed.binding.tvShelf.performClick()
        assertNull(App.db.bookDao.getBook("no_such_book"))
        assertEquals(failed.getString(R.string.add_to_shelf), failed.binding.tvShelf.text.toString())

        // The reader is opened from the first activity, whose book was taken off the shelf again,
        // so inBookshelf is false.
        activity.binding.tvRead.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.belbezo.yoxinovel.ui.read.ReadBookActivity", next.component!!.className)
        assertEquals("cread_329366", next.getStringExtra("bookId"))
        assertEquals(false, next.getBooleanExtra("inBookshelf", true))
    }

    @Test
    fun chapterListReturnsTheTappedChapterAndBookmarksJumpEditAndDelete() {
        App.db.bookDao.insert(Book(bookId = "b8", bookName = "书"))
        App.db.chapterDao.insert(BookChapter("c0", "b8", 0, "第一章"), BookChapter("c1", "b8", 1, "第二章"))
        // Bookmark 1 points at chapter 1, page 3, and bookmark 2 at chapter 0, page 0. The tap on
        // the bookmark list below returns these two numbers.
        App.db.bookMarkDao.insert(Bookmark(1, "b8", 1, 3, "第二章", "甲"))
        App.db.bookMarkDao.insert(Bookmark(2, "b8", 0, 0, "第一章", "乙"))
        val activity = launch(ChapterListActivity::class.java, "bookId" to "b8").get()
        val model = activity.viewModel
        // The pager creates the fragments, so the view model fields stay null until both pages
        // exist.
        idleUntil("both pages") { model.chapters != null && model.bookmarks != null }
        val chapters = model.chapters as ChapterListFragment
        val marks = model.bookmarks as BookmarkFragment
        idleUntil("rows") { chapters.adapter.data.size == 2 && marks.adapter.data.size == 2 }
        assertEquals(listOf("第一章", "第二章"), chapters.adapter.data.map { it.chapterName })
        // The tab titles come from string resources, in the order chapter list then bookmarks.
        assertEquals(listOf(R.string.chapter_list, R.string.bookmark).map { activity.getString(it) },
            (0..1).map { activity.tabLayout.getTabAt(it)!!.text.toString() })

        // Selecting the bookmark tab lets its RecyclerView lay out rows, so that row() can find
        // them.
        activity.tabLayout.getTabAt(1)!!.select()
        val list = marks.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 holds bookmark "乙", since the delete below leaves only "甲". A long press opens the
        // edit dialog, and its positive button saves the new text to both the adapter and
        // bookMarkDao.
        list.row(0).performLongClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_content)!!.setText("丙")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("edited") { marks.adapter.data[0].content == "丙" }
        assertEquals("丙", App.db.bookMarkDao.observeByBook("b8")[0].content)
        list.row(0).performLongClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The neutral button of the same dialog deletes the bookmark.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idleUntil("deleted") { marks.adapter.data.size == 1 }
        assertEquals(listOf("甲"), App.db.bookMarkDao.observeByBook("b8").map { it.content })
        // Tapping a bookmark returns both its chapter index and its page index, here 1 and 3.
        list.row(0).performClick()
        var result = shadowOf(activity).resultIntent
        assertEquals(listOf(1, 3), listOf(result.getIntExtra("index", -1), result.getIntExtra("pageIndex", -1)))

        activity.tabLayout.getTabAt(0)!!.select()
        // Tapping a chapter returns RESULT_OK with only the index and finishes the activity.
        // pageIndex is left out rather than set to 0.
        chapters.requireView().findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(0, result.getIntExtra("index", -1))
        assertFalse(result.hasExtra("pageIndex"))
        assertTrue(activity.isFinishing)
    }
}
