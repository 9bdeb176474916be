/*
 * Runs ReadBookActivity under Robolectric against BookServer, with each test driving one reader
 * feature through real views. The features are opening from the shelf, page turns by key and
 * swipe, bookmarks and the catalog, change of source, the menu, the style and brightness dialogs,
 * text selection, caching, refresh, the exit prompt, the status line and auto page. The companion
 * holds helpers that ReadAloudTest reuses. waitFor polls while moving the main looper clock, start
 * resets ReadBook and sets a large text size, and open starts BOOK_ID as a book not on the shelf.
 * ReadBook is shared static state, so start resets it, and close tears down every controller and
 * AutoPager after each test.
 */
package com.belbezo.yoxinovel.read

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import bookserver.BookServer
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.BookContentCache
import com.belbezo.yoxinovel.help.BookKeyHelper
import com.belbezo.yoxinovel.help.ReadBookConfig
import com.belbezo.yoxinovel.service.CacheBookService
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.MainActivity
import com.belbezo.yoxinovel.ui.chapter.BookmarkFragment
import com.belbezo.yoxinovel.ui.chapter.ChapterListActivity
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.belbezo.yoxinovel.ui.row
import com.belbezo.yoxinovel.ui.search.SearchActivity
import com.belbezo.yoxinovel.ui.main.bookshelf.BookshelfFragment
import com.belbezo.yoxinovel.ui.read.AutoPager
import com.belbezo.yoxinovel.ui.read.ReadBookActivity
import com.belbezo.yoxinovel.ui.read.config.ReadAdjustDialog
import com.belbezo.yoxinovel.ui.read.config.ReadStyleDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The reader from the shelf against the book server replacement, one test per job. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadBookActivityTest {
    companion object {
        /**
         * The book that open starts. The catalog, download and refresh tests look up its chapters
         * by this id.
         */
        const val BOOK_ID = "cread_329366"

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Once per class. start returns the base URL, and serverText calls it again to build
            // its request.
            BookServer.start()
        }

        /** Runs the main looper (and its clock) until [condition] holds. */
        fun waitFor(condition: () -> Boolean) {
            // Gives up after 60 seconds of wall time, and the final assertTrue then fails the
            // test.
            val end = System.currentTimeMillis() + 60_000
            while (!condition() && System.currentTimeMillis() < end) {
                // Each round moves the looper clock 50 ms so delayed posts such as animations and
                // timers fire. The sleep gives other threads time to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            assertTrue(condition())
        }

        /** The chapter text as the server computes it. */
        fun serverText(chapterId: String, bookId: String = BOOK_ID): String {
            // Posts bookId and chapterId as JSON to the chapter detail endpoint and returns the
            // content field. Tests compare against the server's own text rather than a copied
            // constant.
            val body = """{"bookId":"$bookId","chapterId":"$chapterId"}""".toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url(BookServer.start() + "api/book/bookChapterDetail.php").post(body).build()
            val json = OkHttpClient().newCall(request).execute().body!!.string()
            return com.google.gson.JsonParser.parseString(json).asJsonObject["content"].asString
        }

        /** Opens the reader with [intent] (large text, so a chapter takes several pages). */
        fun start(intent: Intent): ActivityController<ReadBookActivity> {
            // Text size 32 spreads a chapter over several pages. commit writes synchronously
            // before the activity is built.
            PreferenceManager.getDefaultSharedPreferences(App.instance).edit()
                .putInt("chineseConverterType", 0).putInt("readTextSize", 32).commit()
            // Clears whatever an earlier test left in the static ReadBook.
            ReadBook.resetData(Book())
            val controller = Robolectric.buildActivity(ReadBookActivity::class.java, intent).setup()
            // Returns only once the current and next chapters are laid out. The page-turn and
            // next-chapter steps rely on that.
            waitFor { ReadBook.curTextChapter != null && ReadBook.nextTextChapter != null }
            return controller
        }

        /** Opens [BOOK_ID] as book info does for a book not on the shelf. */
        fun open(): ActivityController<ReadBookActivity> {
            // The key comes from BookKeyHelper for a Book with only an id and a name. It is passed
            // as the key extra with inBookshelf false.
            val key = BookKeyHelper.keyOf(Book(bookId = BOOK_ID, bookName = "超级兵王"))
            return start(Intent(App.instance, ReadBookActivity::class.java).putExtra("key", key).putExtra("inBookshelf", false))
        }

        /**
         * A down and an up 50 ms apart. When toX differs from x it is a horizontal swipe; when toX
         * equals x it is a tap.
         */
        fun tap(view: View, x: Float, y: Float, toX: Float = x) {
            val now = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, y, 0))
        }
    }

    /**
     * Set by each test. activity and shownPage read through it with !!, so they fail if it is
     * unset.
     */
    private var controller: ActivityController<ReadBookActivity>? = null
    private val activity get() = controller!!.get()
    /**
     * The TextPage drawn by the current page view. Tests compare it with ReadBook's pages by
     * equality or by identity.
     */
    private val shownPage get() = activity.binding.pageView.curPage.binding.contentTextView.textPage

    /**
     * The shelf and any other activity a test builds are kept here so close tears them down too.
     */
    private var main: ActivityController<MainActivity>? = null
    private var other: ActivityController<*>? = null

    @After
    fun close() {
        // AutoPager is a singleton, stopped first so that no run carries into the next test.
        AutoPager.stop()
        for (c in listOfNotNull(controller, main, other)) {
            // Each step is wrapped on its own because a controller may already be past it, for
            // example when readFromBookInfoAndLeave calls close partway through a test.
            runCatching { c.pause() }
            runCatching { c.stop() }
            runCatching { c.destroy() }
        }
    }

    /**
     * The cast fails unless the latest dialog is an AlertDialog, so this is used only right after
     * an action that shows one.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Opens the shelf's first book with a tap on its row; returns its bookId. */
    private fun openFromShelf(): String {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = main!!.get()
        val shelf = main.supportFragmentManager.fragments.filterIsInstance<BookshelfFragment>().first()
        // Waits until the first shelf row is laid out before clicking it.
        waitFor { shelf.binding.rvBookshelf.findViewHolderForAdapterPosition(0) != null }
        shelf.binding.rvBookshelf.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The shelf starts the reader for a result. Its intent is taken from the shadow and used
        // to build the reader by hand.
        val opened = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ReadBookActivity::class.java.name, opened.component!!.className)
        controller = start(opened)
        // selectBook is the book whose row was clicked.
        return shelf.selectBook.bookId
    }

    @Test
    fun opensFromTheShelfLaidOutInPagesAndSavesTheProgress() {
        val bookId = openFromShelf()
        // Chapter 0 of the opened book, as stored in the database.
        val chapter = App.db.chapterDao.getChapter(bookId, 0)!!
        val lines = serverText(chapter.chapterId, bookId).split("\n")
        // The server text's first line is the chapter title. It shows as the page title and as the
        // first text line.
        assertEquals(lines[0], shownPage.title)
        assertEquals(lines[0], shownPage.textLines[0].text.trim())
        // Only five chars of the second line are checked, with newlines removed, because layout
        // may break the line.
        assertTrue(shownPage.text.replace("\n", "").contains(lines[1].trim().take(5)))
        // The ad container is expected to hold exactly one child.
        assertEquals(1, activity.binding.adContainer.childCount)
        // Pausing saves progress. The stored durChapterTitle then equals the chapter's first line.
        controller!!.pause()
        waitFor { App.db.bookDao.getBook(bookId)!!.durChapterTitle == lines[0] }
    }

    @Test
    fun spaceTurnsToTheNextPage() {
        controller = open()
        activity.onKeyDown(KeyEvent.KEYCODE_SPACE, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE))
        // Also waits for the turn animation to end, so shownPage is the settled page.
        waitFor { ReadBook.durPageIndex == 1 && !activity.isPageAnimating() }
        assertEquals(ReadBook.curTextChapter!!.page(1), shownPage)
    }

    @Test
    fun swipesTurnThePageForwardAndBack() {
        controller = open()
        val pageView = activity.binding.pageView
        // A swipe from 80% to 20% of the width turns forward. The reverse swipe turns back.
        tap(pageView, pageView.width * 0.8f, pageView.height / 2f, pageView.width * 0.2f)
        waitFor { ReadBook.durPageIndex == 1 && !activity.isPageAnimating() }
        assertEquals(ReadBook.curTextChapter!!.page(1), shownPage)
        tap(pageView, pageView.width * 0.2f, pageView.height / 2f, pageView.width * 0.8f)
        waitFor { ReadBook.durPageIndex == 0 && !activity.isPageAnimating() }
        // After turning back, the previous page sits one width to the left: translationX plus
        // width gives 0.
        assertEquals(0f, pageView.prevPage.translationX + pageView.width)
        assertEquals(ReadBook.curTextChapter!!.page(0), shownPage)
    }

    @Test
    fun aBookmarkMadeInTheReaderIsListedInTheCatalogAndReopensItsPage() {
        val bookId = openFromShelf()
        activity.onKeyDown(KeyEvent.KEYCODE_SPACE, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE))
        waitFor { ReadBook.durPageIndex == 1 && !activity.isPageAnimating() }
        val page = shownPage
        val menu = activity.binding.readMenu
        menu.runMenuIn()
        // The menu's title bar shows the book's name.
        assertEquals(ReadBook.book!!.bookName, menu.binding.titleBar.toolbar.title)
        // Bookmarks the page on screen, which is page 1 of chapter 0.
        menu.binding.tvBookmark.performClick()
        assertEquals(activity.getString(R.string.reader_bookmark_added), ShadowToast.getTextOfLatestToast())
        // Moves on to chapter 1, so opening the bookmark has to jump back.
        menu.binding.tvNext.performClick()
        waitFor { ReadBook.curTextChapter?.position == 1 }
        menu.binding.tvCatalog.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        // The catalog is built from the requested intent and kept in other so close tears it down.
        val catalog = Robolectric.buildActivity(ChapterListActivity::class.java, request.intent).setup().also { other = it }.get()
        waitFor { (catalog.viewModel.bookmarks as? BookmarkFragment)?.adapter?.data?.size == 1 }
        val mark = (catalog.viewModel.bookmarks as BookmarkFragment).adapter.data[0]
        // The mark records the book, chapter 0 and page 1.
        assertEquals(listOf(bookId, 0, 1), listOf(mark.bookId, mark.chapterIndex, mark.pageIndex))
        // Its content is a non-empty start of the marked page's text.
        assertTrue(mark.content.isNotEmpty() && page.text.trim().startsWith(mark.content))
        // Tab 1 holds the bookmark list.
        catalog.tabLayout.getTabAt(1)!!.select()
        (catalog.viewModel.bookmarks as BookmarkFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        // Feeds the catalog's result code and intent to the reader. The reader must then show
        // chapter 0, with shownPage the same object as page 1.
        shadowOf(activity).receiveResult(request.intent, shadowOf(catalog).resultCode, shadowOf(catalog).resultIntent)
        waitFor { ReadBook.curTextChapter?.position == 0 && shownPage === ReadBook.curTextChapter!!.page(1) }
    }

    @Test
    fun changeSourceListsBothSitesAndGoesOnFromTheOtherAtTheSameChapter() {
        // The same book on the lieying site.
        val otherId = "lieying_500203"
        controller = open()
        activity.binding.readMenu.runMenuIn()
        activity.binding.readMenu.binding.tvNext.performClick()
        waitFor { ReadBook.curTextChapter?.position == 1 }
        // The change-source search must list the book on both sites, 2 results in all.
        shadowOf(activity).clickMenuItem(R.id.menu_change_source)
        val request = shadowOf(activity).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchActivity::class.java, request.intent).setup().also { other = it }.get()
        waitFor { search.mSearchAdapter.data.size == 2 }
        assertEquals(listOf(BOOK_ID, otherId), search.mSearchAdapter.data.map { it.bid }.sorted())
        search.binding.rvSearch.row(search.mSearchAdapter.data.indexOfFirst { it.bid == otherId }).performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // After the switch the reader keeps chapter position 1, but of the other book, on its
        // first page.
        waitFor { ReadBook.book?.bookId == otherId && ReadBook.curTextChapter?.position == 1 && shownPage === ReadBook.curTextChapter!!.page(0) }
        // lieying/500203/2 is the other book's chapter at position 1. Its first line is the title
        // shown.
        assertEquals(serverText("lieying/500203/2", otherId).substringBefore("\n"), shownPage.title)
    }

    @Test
    fun aTapInTheMiddleShowsTheMenuAndATapOnItsBackgroundHidesIt() {
        controller = open()
        val pageView = activity.binding.pageView
        val menu = activity.binding.readMenu
        // A tap at the centre of the page opens the menu.
        tap(pageView, pageView.width / 2f, pageView.height / 2f)
        assertEquals(View.VISIBLE, menu.visibility)
        // The background has no click listener until the menu has shown, so the click waits for
        // one.
        waitFor { menu.binding.vwMenuBg.hasOnClickListeners() }
        menu.binding.vwMenuBg.performClick()
        waitFor { menu.visibility == View.GONE }
        assertFalse(menu.isMenuShown)
    }

    @Test
    fun styleDialogTextSizeLaysThePagesOutAgain() {
        controller = open()
        val pages = ReadBook.curTextChapter!!.pageSize
        activity.binding.readMenu.runMenuIn()
        activity.binding.readMenu.binding.tvStyle.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("readStyle") is ReadStyleDialog }
        val dialog = activity.supportFragmentManager.findFragmentByTag("readStyle") as ReadStyleDialog
        // Six steps down from 32 reach 26, so each step changes the size by 1.
        repeat(6) { dialog.binding.tvSizeMinus.performClick() }
        assertEquals(26, ReadBookConfig.textSize)
        // Smaller text gives fewer pages than before. The shown page must be the newly laid-out
        // page at the current index.
        waitFor { ReadBook.curTextChapter.let { it != null && it.pageSize < pages && shownPage === it.page(ReadBook.durPageIndex) } }
    }

    @Test
    fun adjustDialogSetsTheWindowBrightnessAndKeepsTheScreenOn() {
        controller = open()
        activity.binding.readMenu.runMenuIn()
        activity.binding.readMenu.binding.tvLight.performClick()
        // The adjust dialog is also tagged readStyle.
        waitFor { activity.supportFragmentManager.findFragmentByTag("readStyle") is ReadAdjustDialog }
        val dialog = activity.supportFragmentManager.findFragmentByTag("readStyle") as ReadAdjustDialog
        // -1 is the window default, meaning no brightness override.
        assertEquals(-1f, activity.window.attributes.screenBrightness)
        dialog.binding.llBrightnessAuto.performClick()
        // Turning auto off sets level 100 on the 0 to 255 scale: 100/255, about 0.392.
        assertEquals(100 / 255f, activity.window.attributes.screenBrightness)
        dialog.binding.rbKeepAlways.performClick()
        // Keep always puts FLAG_KEEP_SCREEN_ON on the window.
        waitFor { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
    }

    @Test
    fun longPressSelectsTextAndThePopupCopiesIt() {
        controller = open()
        val page = activity.binding.pageView.curPage
        // The third text line and its second char are the target.
        val line = shownPage.textLines[2]
        val char = line.textChars[1]
        // Char start and end are measured inside the content view, so its left is added. y adds
        // the header height above the text.
        val x = page.binding.contentTextView.left + (char.start + char.end) / 2
        val y = page.headerHeight + (line.lineTop + line.lineBottom) / 2
        val now = SystemClock.uptimeMillis()
        // Only a down event with no up. The touch stays held and, as waitFor advances the clock,
        // becomes a long press.
        activity.binding.pageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        waitFor { activity.selectTextPopup.value.isShowing }
        // The selection is exactly the one char under the press.
        assertEquals(char.charData, activity.getSelectedText())
        assertEquals(View.VISIBLE, activity.binding.cursorLeft.visibility)
        val actions = activity.selectTextPopup.value.binding.recyclerView
        waitFor { actions.findViewHolderForAdapterPosition(0) != null }
        // The first popup action copies the selection to the clipboard and closes the popup.
        actions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(char.charData, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(activity.selectTextPopup.value.isShowing)
    }

    @Test
    fun downloadMenuCachesTheChosenRange() {
        controller = open()
        // Download asks for a range in a dialog. Chapters 2 to 3 there map to indices 1 and 2,
        // which getChapterList reads below.
        shadowOf(activity).clickMenuItem(R.id.menu_download)
        val dialog = latestAlert()
        dialog.findViewById<EditText>(R.id.edit_start)!!.setText("2")
        dialog.findViewById<EditText>(R.id.edit_end)!!.setText("3")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val intent = shadowOf(App.instance).nextStartedService
        // The CacheBookService that was started is built and started by hand from its intent.
        Robolectric.buildService(CacheBookService::class.java, intent).create().startCommand(0, 1)
        val book = ReadBook.book!!
        val chapters = App.db.chapterDao.getChapterList(BOOK_ID, 1, 2)
        waitFor { chapters.all { BookContentCache.isChapterCached(book, it) } }
        // The cached text equals what the server serves for that chapter.
        assertEquals(serverText(chapters[1].chapterId), BookContentCache.getContent(book, chapters[1]))
    }

    @Test
    fun refreshMenuFetchesTheChapterAgain() {
        controller = open()
        val book = ReadBook.book!!
        val chapter = App.db.chapterDao.getChapter(BOOK_ID, 0)!!
        // Overwrites chapter 0's cache with other text, so refresh has to fetch it again.
        BookContentCache.saveChapterContent(book, chapter, "旧")
        val before = ReadBook.curTextChapter
        shadowOf(activity).clickMenuItem(R.id.menu_refresh)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A new TextChapter object shows that the chapter was laid out again.
        waitFor { ReadBook.curTextChapter.let { it != null && it !== before } }
        assertEquals(serverText(chapter.chapterId), BookContentCache.getContent(book, chapter))
        // The pages match the earlier layout, which was built from the server's text before the
        // cache was overwritten.
        assertEquals(before!!.pages.map { it.text }, ReadBook.curTextChapter!!.pages.map { it.text })
    }

    /** Book info (a book not on the shelf) -> Read -> leave the reader: the exit prompt shows. */
    private fun readFromBookInfoAndLeave(): BookInfoActivity {
        // Tears down any reader from an earlier call, so one test can run this twice.
        close()
        val info = Robolectric.buildActivity(BookInfoActivity::class.java, Intent(App.instance, BookInfoActivity::class.java).putExtra("bookId", BOOK_ID)).setup().get()
        waitFor { info.viewModel.bookLiveData.value != null }
        info.binding.tvRead.performClick()
        controller = start(shadowOf(info).nextStartedActivity)
        // finish for a book not on the shelf is held back by the exit prompt, so the activity is
        // not yet finishing.
        activity.finish()
        assertFalse(activity.isFinishing)
        return info
    }

    @Test
    fun leavingABookReadFromBookInfoKeepsItOffTheShelfUnlessAdded() {
        readFromBookInfoAndLeave()
        // The negative button leaves without adding, and the shelf stays empty.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { activity.isFinishing }
        assertTrue(App.db.bookDao.allBooks.isEmpty())
        val info = readFromBookInfoAndLeave()
        // Book info still offers to add the book after the reader is left.
        assertEquals(info.getString(R.string.add_to_shelf), info.binding.tvShelf.text.toString())
        // The positive button adds the book, with its progress at the current chapter's title.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { App.db.bookDao.allBooks.map { it.bookId } == listOf(BOOK_ID) }
        assertEquals(ReadBook.curTextChapter!!.title, App.db.bookDao.getBook(BOOK_ID)!!.durChapterTitle)
    }

    @Test
    fun batteryAndClockBroadcastsShowInTheStatusLine() {
        controller = open()
        val page = activity.binding.pageView.curPage.binding
        // Cleared so the check only passes on a value written after the broadcasts.
        page.tvHeaderRight.text = ""
        // Battery level 57 must show as 57% in the footer.
        App.instance.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57))
        App.instance.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        waitFor { page.tvFooterLeft.text == "57%" && page.tvHeaderRight.text.isNotEmpty() }
        // The header shows the current time as HH:mm in the default locale.
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), page.tvHeaderRight.text.toString())
    }

    @Test
    fun autoReadTurnsThePagesUntilStopped() {
        controller = open()
        activity.binding.readMenu.runMenuIn()
        activity.binding.readMenu.binding.tvAutoRead.performClick()
        // Auto read turns pages by itself. Page index 2 means two turns have happened.
        waitFor { ReadBook.durPageIndex == 2 }
        val dialog = activity.supportFragmentManager.findFragmentByTag("autoReadDialog")!!
        // Cancel in the auto read dialog stops AutoPager at once, then the dialog closes.
        dialog.requireView().findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(AutoPager.isRunning)
        waitFor { !dialog.isAdded }
    }
}
