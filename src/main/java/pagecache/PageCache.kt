/*
 * Keys join the book id and the chapter index, so each book keeps its own chapter numbers. A put
 * for an existing key replaces the earlier layout.
 */
package pagecache

import com.belbezo.yoxinovel.ui.read.page.entities.TextChapter
import java.util.concurrent.ConcurrentHashMap

/** Chapters already laid out, by book and chapter index; cleared when the style changes. */
object PageCache {
    private val chapters = ConcurrentHashMap<String, TextChapter>()

    fun get(bookId: String, index: Int): TextChapter? = chapters["$bookId#$index"]

    fun put(bookId: String, index: Int, chapter: TextChapter) {
        chapters["$bookId#$index"] = chapter
    }

    fun clear() = chapters.clear()
}
