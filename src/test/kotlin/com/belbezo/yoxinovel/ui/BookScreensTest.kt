package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookScreensTest {

    @Test
    fun bookInfoShowsDetailsAndSimilarBooksTogglesTheShelfAndOpensTheReader() {
        val activity = launch(BookInfoActivity::class.java, "bookId" to "cread_329366").get()
        val model = activity.viewModel
        idleUntil("details and similar books") { model.bookLiveData.value != null && model.bookListLiveData.value != null }
        val info = model.bookInfoLiveData.value!!
        assertEquals("超级兵王", info.title)
        assertEquals(info.bBookName, activity.binding.tvName.text.toString())
        assertEquals(listOf("超级兵王", "霓虹街的修表匠", "夜班司机"), model.bookListLiveData.value!!.map { it.title })

        activity.binding.tvShelf.performClick()
        assertNotNull(App.db.bookDao.getBook("cread_329366"))
        assertEquals(activity.getString(R.string.remove_from_shelf), activity.binding.tvShelf.text.toString())
        activity.binding.tvShelf.performClick()
        assertNull(App.db.bookDao.getBook("cread_329366"))

        activity.binding.tvRead.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.belbezo.yoxinovel.ui.read.ReadBookActivity", next.component!!.className)
        assertEquals("cread_329366", next.getStringExtra("bookId"))
        assertEquals(false, next.getBooleanExtra("inBookshelf", true))
    }
}
