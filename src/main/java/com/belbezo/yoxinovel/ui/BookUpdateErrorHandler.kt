/*
 * Recovers from one book's failed update: clears it from the model's pending and updating
 * collections and posts its id on the UPDATE_BOOK bus.
 */
package com.belbezo.yoxinovel.ui

import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.data.db.entity.Book

internal class BookUpdateErrorHandler(
    private val model: MainViewModel,
    private val bookEntry: Map.Entry<String, Book>,
    private val book: Book
) {
    suspend fun handle(error: Exception) {
        error.printStackTrace()
        
        synchronized(model) {
            model.pendingBooks.remove(bookEntry.key)
            model.updatingBookIds.remove(book.bookId)
            
            LiveEventBus.get<String>("UPDATE_BOOK").post(book.bookId)
            
            // E.g. 4 pending against 2 updating means queued books are still waiting, so updating
            // resumes.
            if (model.pendingBooks.size > model.updatingBookIds.size) {
                model.updateBooks()
            }
        }
    }
}
