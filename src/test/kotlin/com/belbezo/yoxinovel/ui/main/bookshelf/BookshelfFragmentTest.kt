/*
 * Tests the bookshelf page of the main screen against a Room database and the preferences. It
 * covers first-launch seeding, the layout and sort options, row taps, the toolbar menu and the bus
 * events that reload or redraw the shelf. Tests that insert their own books set firstInit to false
 * first, so the shelf holds only those books; the other tests rely on the twelve seeded books.
 * close ends each test's main screens, so bus posts never reach a shelf left over from an earlier
 * test.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.ui.closeMainScreens
import com.belbezo.yoxinovel.ui.idleUntil
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.belbezo.yoxinovel.ui.launch
import com.belbezo.yoxinovel.ui.launchMain
import com.belbezo.yoxinovel.ui.launchMainController
import com.belbezo.yoxinovel.ui.nextStarted
import com.belbezo.yoxinovel.ui.page
import com.belbezo.yoxinovel.ui.prefs
import com.belbezo.yoxinovel.ui.row
import com.belbezo.yoxinovel.ui.texts
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookshelfFragmentTest {

    @After
    fun close() = closeMainScreens()

    /** Three shelf books whose update-time order (a, c, b) differs from their manual order (b, a, c). */
    private fun threeBooks() {
        // Marks the first start as done, so the shelf does not add its twelve seeded books to
        // these three.
        prefs().edit().putBoolean("firstInit", false).commit()
        App.db.bookDao.insert(
            Book(bookId = "cread_805200023", bookName = "a", order = 2, finalDate = 3, isInShelf = 1),
            Book(bookId = "cread_819900465", bookName = "b", order = 1, finalDate = 1, isInShelf = 1),
            Book(bookId = "cread_329366", bookName = "c", order = 3, finalDate = 2, isInShelf = 1)
        )
    }

    private fun BookshelfFragment.names() = booksAdapter.data.map { it.bookName }

    @Test
    fun firstLaunchSeedsTwelveBooksShownAsAList() {
        val shelf = launchMain().page<BookshelfFragment>()
        // Twelve books in the adapter and twelve in the database show that every seeded book is on
        // the shelf. firstInit is then stored as false.
        assertEquals(12, shelf.booksAdapter.data.size)
        assertEquals(12, App.db.bookDao.allBooks.size)
        assertFalse(prefs().getBoolean("firstInit", true))
        // GridLayoutManager extends LinearLayoutManager, so the grid case is ruled out first.
        assertTrue(shelf.binding.rvBookshelf.layoutManager !is GridLayoutManager)
        assertTrue(shelf.binding.rvBookshelf.layoutManager is LinearLayoutManager)
        assertTrue(texts(shelf.binding.rvBookshelf.row(0)).contains(shelf.booksAdapter.data[0].bookName))
    }

    @Test
    fun gridLayoutAndManualOrderComeFromThePrefs() {
        threeBooks()
        // Layout 2 gives a four-column grid. Sort 2 uses the manual order field, giving b (order
        // 1), then a (2), then c (3).
        prefs().edit().putInt("bookshelfLayout", 2).putInt("bookshelfSort", 2).commit()
        val shelf = launchMain().page<BookshelfFragment>()
        assertEquals(4, (shelf.binding.rvBookshelf.layoutManager as GridLayoutManager).spanCount)
        assertTrue(shelf.booksAdapter is BooksAdapterGrid)
        assertEquals(listOf("b", "a", "c"), shelf.names())
    }

    @Test
    fun tapOpensTheReaderAndLongPressTheDetails() {
        val a = launchMain()
        val shelf = a.page<BookshelfFragment>()
        shelf.binding.rvBookshelf.row(0).performClick()
        // Row 0 is the first adapter book, so its id must be the reader's extra.
        val read = a.nextStarted()!!
        assertEquals("com.belbezo.yoxinovel.ui.read.ReadBookActivity", read.component!!.className)
        assertEquals(shelf.booksAdapter.data[0].bookId, read.getStringExtra("bookId"))
        shelf.binding.rvBookshelf.row(1).performLongClick()
        val info = a.nextStarted()!!
        assertEquals("com.belbezo.yoxinovel.ui.info.BookInfoActivity", info.component!!.className)
        assertEquals(shelf.booksAdapter.data[1].bookId, info.getStringExtra("bookId"))
        // The ad event opens the reader on the book picked last.
        LiveEventBus.get<String>("showAd").post("")
        // Drains the main looper so the bus observer runs before the next intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shelf.booksAdapter.data[1].bookId, a.nextStarted()!!.getStringExtra("bookId"))
    }

    @Test
    fun toolbarMenuOpensSearchArrangeAndTheLayoutDialog() {
        threeBooks()
        val controller = launchMainController()
        val a = controller.get()
        val shelf = a.page<BookshelfFragment>()
        // The default sort is by finalDate, newest first: a (3), then c (2), then b (1).
        assertEquals(listOf("a", "c", "b"), shelf.names())
        val menu = shelf.binding.toolbar.toolbar.menu
        menu.performIdentifierAction(R.id.menu_search, 0)
        assertEquals("com.belbezo.yoxinovel.ui.search.SearchActivity", a.nextStarted()!!.component!!.className)
        menu.performIdentifierAction(R.id.menu_bookshelf_arrange, 0)
        assertEquals("com.belbezo.yoxinovel.ui.main.bookshelf.arrange.ArrangeBookActivity", a.nextStarted()!!.component!!.className)
        menu.performIdentifierAction(R.id.menu_change_bookshelf_dis, 0)
        // The layout dialog is the latest dialog shown. Its radio buttons are set directly and
        // confirmed with the positive button.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<RadioButton>(R.id.rb_sort_manual)!!.isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, prefs().getInt("bookshelfSort", 0))
        // The preference is stored at once, but the shelf reloads asynchronously, so the test
        // polls for the new order.
        idleUntil("manual order") { shelf.names() == listOf("b", "a", "c") }
        menu.performIdentifierAction(R.id.menu_change_bookshelf_dis, 0)
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        again.findViewById<RadioButton>(R.id.rb_layout_grid3)!!.isChecked = true
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Picking a grid recreates the activity. The controller then returns a new instance, so
        // the test waits until it differs from a.
        idleUntil("recreated") { controller.get() !== a }
        val grid = controller.get().page<BookshelfFragment>().binding.rvBookshelf.layoutManager as GridLayoutManager
        assertEquals(3, grid.spanCount)
    }

    @Test
    fun addAndRemoveOnBookInfoReloadTheOpenShelf() {
        val shelf = launchMain().page<BookshelfFragment>()
        // Opens the details of a book that is not among the seeded twelve.
        val info = launch(BookInfoActivity::class.java, "bookId" to "cread_900101").get()
        idleUntil("book info") { info.viewModel.bookLiveData.value != null }
        info.binding.tvShelf.performClick()
        // The first tap on the shelf button adds the book, giving twelve seeded plus one. The
        // second tap removes it again.
        idleUntil("the added book on the shelf") { shelf.booksAdapter.data.size == 13 }
        assertTrue(shelf.booksAdapter.data.any { it.bookId == "cread_900101" })
        info.binding.tvShelf.performClick()
        idleUntil("the removed book gone") { shelf.booksAdapter.data.size == 12 }
        assertFalse(shelf.booksAdapter.data.any { it.bookId == "cread_900101" })
    }

    @Test
    fun updateEventRedrawsTheRowOfThatBook() {
        prefs().edit().putBoolean("firstInit", false).commit()
        App.db.bookDao.insert(Book(bookId = "loc_1", bookName = "local", origin = "loc_book", isInShelf = 1))
        val shelf = launchMain().page<BookshelfFragment>()
        val spinner = shelf.binding.rvBookshelf.row(0).findViewById<View>(R.id.pb_updating)
        assertFalse(spinner.isShown)
        // The id must be in updatingBookIds before the event, so that the redraw the event
        // triggers finds it there.
        shelf.mainViewModel.updatingBookIds.add("loc_1")
        LiveEventBus.get<String>("UPDATE_BOOK").post("loc_1")
        idleUntil("spinner shown") { shelf.binding.rvBookshelf.row(0).findViewById<View>(R.id.pb_updating).isShown }
    }

    @Test
    fun bookListChangeEventReloadsTheShelf() {
        val shelf = launchMain().page<BookshelfFragment>()
        // Deleting in the database alone does not refresh the shelf. The upBookToc post does,
        // leaving eleven books.
        App.db.bookDao.delete(shelf.booksAdapter.data[0])
        LiveEventBus.get<Long>("upBookToc").post(0L)
        idleUntil("shelf reloaded") { shelf.booksAdapter.data.size == 11 }
    }
}
