/*
 * Opens books in the reader through the shared ReadBook state. The number of chapters stored for
 * the book decides the path: with none, the chapter list is fetched first in a coroutine from
 * execute; otherwise the content loads at once. Fetch failures go to ChapterLoadErrorHandler
 * through the task's error callback.
 */
package com.belbezo.yoxinovel.ui.read

import android.app.Application
import android.content.Context
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.coroutine.CoroutineCallback
import com.belbezo.yoxinovel.network.repository.BookRequestHelper
import com.belbezo.yoxinovel.service.help.ReadBook
import database.appDb

class ReadBookViewModel(application: Application) : BaseViewModel(application) {
    val bookRequestHelper = BookRequestHelper()

    val context: Context
        /**
         * The JVM getter name is appContext, so Java callers see appContext() rather than
         * getContext().
         */
        @JvmName("appContext") get() = getApplication<Application>()

    /** Opens [book] in the reader: its chapter list first when the shelf has none. */
    fun bindBook(book: Book?) {
        if (book == null) {
            ReadBook.postMessage(context.getString(R.string.load_error_hint))
            return
        }
        // ReadBook is reset to this book before anything else, so the chapter count and the load
        // below apply to it.
        ReadBook.resetData(book)
        val count = appDb.chapterDao.getChapterList(book.bookId).size
        // With no chapters stored, this method does not call loadContent. Loading is left to the
        // chapter-list task.
        if (count == 0) {
            loadChapterList(book)
        } else {
            // chapterSize is set before the load because it bounds the chapter indexes, as
            // PageView.hasNext does.
            ReadBook.chapterSize = count
            ReadBook.loadContent(true)
        }
    }

    fun loadChapterList(book: Book) {
        val task = execute { LoadBookChaptersTask(this@ReadBookViewModel, book, null)() }
        // Only Exception errors reach the handler as they are. Any other Throwable is passed as
        // null.
        task.errorCallback = CoroutineCallback(null) { ChapterLoadErrorHandler(this@ReadBookViewModel)(it as? Exception) }
    }

    companion object {
        fun openChapter(index: Int, page: Int) = ReadBook.openChapter(index, page)

        /** Fetches the chapter list again, merging new chapters into the shelf's. */
        fun mergeChapters(model: ReadBookViewModel, book: Book) = model.loadChapterList(book)
    }
}
