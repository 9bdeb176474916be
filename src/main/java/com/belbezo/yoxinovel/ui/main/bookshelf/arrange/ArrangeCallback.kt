/*
 * A one-method callback through which a caller is handed the Book to delete.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf.arrange

import com.belbezo.yoxinovel.data.db.entity.Book

interface ArrangeCallback {
    fun deleteBook(book: Book)
}
