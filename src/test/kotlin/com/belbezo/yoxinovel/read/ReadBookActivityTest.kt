package com.belbezo.yoxinovel.read

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import bookserver.BookServer
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.BookContentCache
import com.belbezo.yoxinovel.help.BookKeyHelper
import com.belbezo.yoxinovel.service.CacheBookService
import com.belbezo.yoxinovel.service.TTSReadAloudService
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.read.ReadBookActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The reader against the book server replacement: open, turn, jump, cache, read aloud. */
@RunWith(RobolectricTestRunner::class)
class ReadBookActivityTest {
    companion object {
        const val BOOK_ID = "cread_329366"

        @JvmStatic
        @BeforeClass
        fun startServer() {
            BookServer.start()
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    private fun open(): ActivityController<ReadBookActivity> {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(App.instance).edit()
            .putInt("chineseConverterType", 0).commit()
        pagecache.PageCache.clear()
        val key = BookKeyHelper.keyOf(Book(bookId = BOOK_ID, bookName = "超级兵王"))
        val intent = Intent(App.instance, ReadBookActivity::class.java).putExtra("key", key).putExtra("inBookshelf", false)
        val controller = Robolectric.buildActivity(ReadBookActivity::class.java, intent).setup()
        waitFor { ReadBook.curTextChapter != null && ReadBook.nextTextChapter != null }
        return controller
    }

    /** The chapter text as the server computes it. */
    private fun serverText(chapterId: String): String {
        val body = """{"bookId":"$BOOK_ID","chapterId":"$chapterId"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(BookServer.start() + "api/book/bookChapterDetail.php").post(body).build()
        val json = OkHttpClient().newCall(request).execute().body!!.string()
        return com.google.gson.JsonParser.parseString(json).asJsonObject["content"].asString
    }

    @Test
    fun opensTheBookAtItsFirstChapterLaidOutInPages() {
        val activity = open().get()
        val page = activity.binding.pageView.curPage.binding.contentTextView.textPage
        val lines = serverText("cread/329366/1").split("\n")
        assertEquals(lines[0], page.title)
        assertEquals(lines[0], page.textLines[0].text.trim())
        assertTrue(page.text.replace("\n", "").contains(lines[1].trim().take(10)))
    }

    @Test
    fun spaceTurnsToTheNextPage() {
        val activity = open().get()
        val before = ReadBook.durChapterIndex * 1000 + ReadBook.durPageIndex
        activity.onKeyDown(KeyEvent.KEYCODE_SPACE, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE))
        waitFor { ReadBook.durChapterIndex * 1000 + ReadBook.durPageIndex > before && !activity.isPageAnimating() }
        assertEquals(ReadBook.curTextChapter!!.page(ReadBook.durPageIndex), activity.binding.pageView.curPage.binding.contentTextView.textPage)
    }

    @Test
    fun chapterListResultOpensTheChapter() {
        val activity = open().get()
        activity.openChapterList()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("index", 2))
        waitFor { ReadBook.curTextChapter?.position == 2 }
        assertEquals(serverText("cread/329366/3").substringBefore("\n"), ReadBook.curTextChapter!!.title)
    }

    @Test
    fun cacheServiceDownloadsTheRange() {
        open()
        val book = ReadBook.book!!
        val intent = Intent(App.instance, CacheBookService::class.java).setAction("start")
            .putExtra("bookId", BOOK_ID).putExtra("start", 1).putExtra("end", 2)
        Robolectric.buildService(CacheBookService::class.java, intent).create().startCommand(0, 1)
        val chapters = App.db.chapterDao.getChapterList(BOOK_ID, 1, 2)
        waitFor { chapters.all { BookContentCache.isChapterCached(book, it) } }
        assertEquals(serverText(chapters[1].chapterId), BookContentCache.getContent(book, chapters[1]))
    }

    @Test
    fun readAloudStartsTheTtsService() {
        val activity = open().get()
        activity.toggleReadAloud()
        val started = shadowOf(App.instance).nextStartedService
        assertEquals(TTSReadAloudService::class.java.name, started.component!!.className)
        assertEquals("play", started.action)
    }
}
