/*
 * Queues every updatable book on the shelf for a chapter-list refresh and then starts an update
 * pass through updateBooks.
 */
package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchInScope
import com.belbezo.yoxinovel.data.db.entity.Book
import helper.AppContextProvider

suspend fun loadAllBooks(model: MainViewModel) {

    // Books are read in the caller's context; filtering runs in the launched coroutine.
    val books = AppContextProvider.appDb().bookDao.allBooks
    model.launchInScope {
        val updateBooks: MutableList<Book> =
            ArrayList()
        for (book in books)
            // Local books ("loc_book") and books whose canUpdate is false are never queued.
            if ((book.origin != "loc_book") && book.canUpdate())
                updateBooks.add(book)
        for (book in updateBooks)
            // Keyed by bookId, so a repeated book replaces its earlier pending entry.
            model.pendingBooks[book.bookId] = book
        // updateBooks runs once, after every book is queued, so it sees the full pending set
        // rather than one book at a time.
        model.updateBooks()
    }
}
