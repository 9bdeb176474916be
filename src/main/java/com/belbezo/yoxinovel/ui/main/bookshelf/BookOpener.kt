/*
 * Opens the reading activity for the fragment's selected book, passing its bookId and derived key;
 * the String argument is ignored.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import helper.startActivity
import com.belbezo.yoxinovel.help.BookKeyHelper
import com.belbezo.yoxinovel.ui.read.ReadBookActivity

class BookOpener(private val fragment: BookshelfFragment) : (String) -> kotlin.Unit {

    override fun invoke(it: String) {
        // Nothing starts while the fragment has no activity.
        fragment.activity?.startActivity(ReadBookActivity::class.java,
                "bookId" to fragment.selectBook.bookId,
                "key" to BookKeyHelper.keyOf(fragment.selectBook))
    }
}
