/*
 * Pushes a book list into the shelf adapter, sorted by the saved bookshelfSort choice, and shows
 * the empty view for empty lists.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import com.belbezo.yoxinovel.data.db.entity.Book
import prefs.getDefaultPrefInt
import sorting.BookComparator

class BooksSortUpdater(private val fragment: BookshelfFragment) : (List<Book>) -> kotlin.Unit {

    override fun invoke(books: List<Book>) {
        fragment.booksAdapter.isUseEmpty = books.isEmpty()
        // The comparator mode depends on the saved bookshelf sort option
        fragment.booksAdapter.setList(when (fragment.getDefaultPrefInt("bookshelfSort")) {
            // Preference-to-comparator mapping: 1 uses BookComparator(5), 2 uses
            // BookComparator(4), any other value uses BookComparator(6).
            1 -> books.sortedWith(BookComparator(5))
            2 -> books.sortedWith(BookComparator(4))
            else -> books.sortedWith(BookComparator(6))
        }.toMutableList())
    }
}
