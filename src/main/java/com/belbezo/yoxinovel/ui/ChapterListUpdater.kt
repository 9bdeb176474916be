/*
 * Updates one pending book's chapters. It fetches the chapter list off the main thread, stores it,
 * and then drops the book from the pending queue. removeBook runs after a successful insert and
 * also from the error callback, so the entry leaves the queue whether storing succeeds or fails.
 */
package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.coroutine.CoroutineCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.belbezo.yoxinovel.help.coroutine.Coroutine

internal class ChapterListUpdater(
    private val model: MainViewModel,
    private val book: Book,
    private val bookEntry: Map.Entry<String, Book>
) {
    
    /**
     * Loads the chapter list on the IO dispatcher and hands storing it to a separate coroutine. If
     * that coroutine fails, removeBook runs for this entry.
     */
    suspend fun loadChapterList() {
        val repository = model.bookRequestHelper.value
        val bookId = book.bookId
        val chapterList = withContext(Dispatchers.IO) {
            repository.fetchChapterList(bookId)
        }
        
        // The entry's own Book is what insertChapters updates and removeBook reports. The
        // constructor's book only supplies the id.
        val pendingBook = bookEntry.value
        
        // Store the result in a background coroutine; its failure is handled by the error callback.
        val coroutine = Coroutine.launch {
            insertChapters(model, bookId, chapterList, pendingBook)
            removeBook(model, bookEntry, pendingBook)
        }
        coroutine.errorCallback = CoroutineCallback(
            null,
        ) { removeBook(model, bookEntry, pendingBook) }
    }
}
