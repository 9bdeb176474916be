/*
 * Checks the book arrange screen: it lists shelf books in the stored sort order and deletes one
 * after the confirm dialog. Also checks the sort modes of BookComparator.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf.arrange

import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sorting.BookComparator

@RunWith(RobolectricTestRunner::class)
class ArrangeBookActivityTest {

    @Test
    fun listsBooksInManualOrderAndDeletesOneAfterConfirm() {
        // Inserted as b then a, so an a-first list proves the order field was used, as sort 2
        // asks.
        App.db.bookDao.insert(Book(bookId = "b", bookName = "B", order = 2, isInShelf = 1), Book(bookId = "a", bookName = "A", order = 1, isInShelf = 1))
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("bookshelfSort", 2).commit()
        val a = Robolectric.buildActivity(ArrangeBookActivity::class.java).setup().get()
        // Books load asynchronously, so the main looper is drained before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b"), a.adapter.data.map { it.bookId })
        a.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b"), a.adapter.data.map { it.bookId })
        // The confirm removes the book from the database as well, not only from the list.
        assertNull(App.db.bookDao.getBook("a"))
    }

    @Test
    fun shelfSortModes() {
        val a = Book(bookId = "a", durChapterTime = 1, order = 2, finalDate = 3)
        val b = Book(bookId = "b", durChapterTime = 2, order = 1, finalDate = 1)
        // a and b differ on each of durChapterTime, order and finalDate. Given an a-first input,
        // modes 5 and 4 both put b (durChapterTime 2, order 1) first.
        assertEquals(listOf("b", "a"), listOf(a, b).sortedWith(BookComparator(5)).map { it.bookId })
        assertEquals(listOf("b", "a"), listOf(a, b).sortedWith(BookComparator(4)).map { it.bookId })
        // Mode 6 gets a b-first input, so the a-first result shows a real reorder rather than the
        // input order kept.
        assertEquals(listOf("a", "b"), listOf(b, a).sortedWith(BookComparator(6)).map { it.bookId })
    }
}
