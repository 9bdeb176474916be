/*
 * A suspend block that puts the updatable books of one list into pendingBooks and then starts
 * updateBooks.
 */
package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.data.db.entity.Book
import kotlinx.coroutines.CoroutineScope

/**
 * Queues the given books for a chapter-list update (as loadAllBooks does for the whole shelf) and
 * starts the queue.
 */
class QueueUpdatableBooksTask(private val books: List<Book>, private val model: MainViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (book in books)
            if ((book.origin != "loc_book") && book.canUpdate())
                // Because the key is bookId, a repeated id keeps the last book in the list.
                model.pendingBooks[book.bookId] = book
        model.updateBooks()
    }
}
