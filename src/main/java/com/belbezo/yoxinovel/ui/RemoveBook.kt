/*
 * Finishes one book's update. It removes the book from the pending and updating sets, announces
 * its id on the UPDATE_BOOK event, and may start another pass.
 */
package com.belbezo.yoxinovel.ui

import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.data.db.entity.Book
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.removeBook(
    model: MainViewModel,
    bookEntry: Map.Entry<String, Book>,
    book: Book,
) {
    // Locks on the scope, so removals through the same scope run one at a time.
    synchronized(this) {
        // The pending entry is removed by its map key, and the updating set by the book's own id.
        model.pendingBooks.remove(bookEntry.key)
        model.updatingBookIds.remove(book.bookId)
        LiveEventBus.get<String>("UPDATE_BOOK")
            .post(book.bookId)
        // Starts another pass only while more books are pending than are updating.
        if (model.pendingBooks.size > model.updatingBookIds.size)
            model.updateBooks()
    }
}
