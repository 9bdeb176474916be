/*
 * Passes the book, chapter index and image source straight to BookImageLoader.load and returns its
 * result unchanged.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.graphics.Bitmap
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.BookImageLoader

/**
 * Suspends while loading and may return null, so callers must handle a missing bitmap.
 */
suspend fun loadPageBitmap(book: Book, chapterIndex: Int, src: String): Bitmap? {
    return BookImageLoader.load(book, chapterIndex, src)
}
