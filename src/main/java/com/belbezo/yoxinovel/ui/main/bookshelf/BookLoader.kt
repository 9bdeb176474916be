/*
 * Reloads all books from the app database into the fragment's books LiveData, ignoring the Long
 * argument.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import storage.getAppDatabase

class BookLoader(private val fragment: BookshelfFragment) : (Long) -> kotlin.Unit {

    override fun invoke(it: Long) {
        fragment.booksLiveData.value = getAppDatabase().bookDao.allBooks
    }
}
