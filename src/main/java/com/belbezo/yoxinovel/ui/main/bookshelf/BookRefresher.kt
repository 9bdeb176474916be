/*
 * Repaints the single adapter row whose book matches the given bookId, sending a "refresh" payload
 * for a partial rebind.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import androidx.core.os.bundleOf

class BookRefresher(private val fragment: BookshelfFragment) : (String) -> kotlin.Unit {

    override fun invoke(it: String) {
        fragment.booksAdapter.apply {
            val count = itemCount
            for (index in 0 until count) {
                if (data[index].bookId == it) {
                    notifyItemChanged(index, bundleOf("refresh" to null))
                    // Only the first match is updated; an unknown id changes nothing.
                    break
                }
            }
        }
    }
}
