/*
 * Parks books in a single shared map under a key made of the bookId, a #, then nanoTime, so two
 * calls for one book give different keys.
 */
package com.belbezo.yoxinovel.help

import com.belbezo.yoxinovel.data.db.entity.Book

/** Hands a book object to the reader by a key (the reader takes it out on first read). */
object BookKeyHelper {
    /**
     * As a ConcurrentHashMap, it lets threads use it together but rejects null values.
     */
    val cache: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap<String, Any?>()

    /** Keeps [book] under a new key and returns the key. */
    fun keyOf(book: Book): String {
        val key = "${book.bookId}#${System.nanoTime()}"
        cache[key] = book
        return key
    }
}
