/*
 * Decodes a bitmap on the IO dispatcher. A source starting with http, which includes https, is
 * streamed from the web, and anything else is read as a file. Any exception or undecodable data
 * yields null.
 */
package com.belbezo.yoxinovel.help

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.belbezo.yoxinovel.data.db.entity.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/** Loads an image of a chapter: a local file path or a web address. */
object BookImageLoader {
    suspend fun load(book: Book, chapterIndex: Int, src: String): Bitmap? = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            if (src.startsWith("http")) URL(src).openStream().use { BitmapFactory.decodeStream(it) }
            else BitmapFactory.decodeFile(src)
        }.getOrNull()
    }
}
