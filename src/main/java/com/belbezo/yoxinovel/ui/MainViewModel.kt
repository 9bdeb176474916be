/*
 * Keeps the config LiveData observed by MainActivity, two lazily created helpers, and two
 * concurrent collections for book updates. pendingBooks maps a key to its Book, and
 * updatingBookIds holds the ids already started. updateBooks marks a book's id, posts it on the
 * "UPDATE_BOOK" bus, and then launches a chapter list load with an error handler. Each call starts
 * at most one book.
 */
package com.belbezo.yoxinovel.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import helper.AppHelpers
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.data.db.entity.Book
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class MainViewModel(application: Application) : BaseViewModel(application) {

    val mailRepository = AppHelpers.lazy(MailRepositoryFactory)
    val bookRequestHelper = AppHelpers.lazy(BookRequestHelperFactory)

    val appConfigLive = MutableLiveData<Any>()
    val updatingBookIds = CopyOnWriteArraySet<String>()
    val pendingBooks = ConcurrentHashMap<String, Book>()

    // Starts the update of the first pending book that is not already updating
    fun updateBooks() {
        // JVM monitors are reentrant, so the inner block on the same object runs without blocking.
        synchronized(this@MainViewModel) {
            pendingBooks.entries.forEach { entry ->
                if (updatingBookIds.contains(entry.key)) return@forEach
                val book = entry.value
                synchronized(this@MainViewModel) {
                    // The id is marked before the load starts, so a later call skips this book.
                    updatingBookIds.add(book.bookId)
                    LiveEventBus.get<String>("UPDATE_BOOK").post(book.bookId)
                }
                launchRequest({ ChapterListUpdater(this@MainViewModel, book, entry).loadChapterList() }, { BookUpdateErrorHandler(this@MainViewModel, entry, book).handle(it as Exception) })
                return
            }
        }
    }
}
