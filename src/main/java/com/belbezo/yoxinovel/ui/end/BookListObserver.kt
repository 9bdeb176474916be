/*
 * Receives each book list the view model emits, possibly null, and hands it to the activity's
 * adapter as its data.
 */
package com.belbezo.yoxinovel.ui.end

import com.belbezo.yoxinovel.data.model.BookListResp

class BookListObserver(
    private val activity: EndActivity
) : (List<BookListResp>?) -> Unit {
    override fun invoke(booksResp: List<BookListResp>?) {
        activity.adapter.setList(booksResp)
    }
}
