/*
 * Picks the book for the reading screen from its launch intent and binds it to the model. A book
 * handed over through BookKeyHelper's cache under the "key" extra comes first, then a database
 * lookup by the "bookId" extra, then the last read book. ReadBook.inBookshelf is set from the
 * intent before any book is bound.
 */
package com.belbezo.yoxinovel.ui.read

import android.content.Intent
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.BookKeyHelper
import com.belbezo.yoxinovel.service.help.ReadBook
import database.appDb

class LoadBookFromIntentTask(
    private val intent: Intent,
    private val model: ReadBookViewModel
) {

    suspend operator fun invoke() {
        // Defaults to true when the extra is absent.
        ReadBook.inBookshelf = intent.getBooleanExtra("inBookshelf", true)

        val cachedBook = run {
            intent.getStringExtra("key")?.let { key ->
                val cached = BookKeyHelper.cache[key]
                // The cached entry is removed on first use, so a second launch with the same key
                // falls through to bookId.
                BookKeyHelper.cache.remove(key)
                // A cached value that is not a Book makes this cast throw, while a missing entry
                // gives null.
                cached as Book?
            }
        }

        if (cachedBook != null) {
            model.bindBook(cachedBook)
        } else {
            val id = intent.getStringExtra("bookId")
            // Without a bookId extra, the lookup is skipped.
            val bookById = if (id != null) appDb.bookDao.getBook(id) else null
            if (bookById != null) {
                model.bindBook(bookById)
            } else {
                // With neither a cached book nor a bookId match, the last read book is bound.
                model.bindBook(appDb.bookDao.lastReadBook())
            }
        }
    }
}
