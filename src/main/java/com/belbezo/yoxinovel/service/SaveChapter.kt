/*
 * Writes a fetched chapter's text to the chapter cache and counts the chapter as done for its
 * book. It then drops all of the book's entries once the done set is as large as the pending set.
 */
package com.belbezo.yoxinovel.service

import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.model.ChapterContentResp
import com.belbezo.yoxinovel.help.BookContentCache
import java.util.concurrent.CopyOnWriteArraySet

suspend fun CacheBookService.saveChapter(book: Book, chapter: BookChapter, content: ChapterContentResp) {
    val cleanContent = content.bContent
    // Blank content is not cached, but it still counts as completed below.
    if (cleanContent.isNotBlank()) {
        BookContentCache.saveChapterContent(book, chapter, cleanContent)
    }

    // Locks the service itself, as handleCacheError does, so two fetches that end together do not
    // interleave the counter updates and the size check.
    synchronized(this) {
        // The counters change only when progress already holds this book. Missing entries are
        // never created here.
        progress[book.bookId]?.requested=(progress[book.bookId]?.requested?:0) + 1
        progress[book.bookId]?.completed=(progress[book.bookId]?.completed?:0) + 1
        progress[book.bookId]?.let { p ->
            notifyProgress(p, pendingChapters[book.bookId]?.size, chapter.chapterName)
        }
        completedChapters.getOrPut(book.bookId) { CopyOnWriteArraySet() }.add(chapter)
        // After getOrPut, the completed side is never null. Without a pending entry the sizes
        // never match, so cleanup never runs.
        if (completedChapters[book.bookId]?.size == pendingChapters[book.bookId]?.size) {
            // Removing the book from pendingChapters is what lets finishCaching see an empty map
            // and stop the service.
            pendingChapters.remove(book.bookId)
            completedChapters.remove(book.bookId)
            progress.remove(book.bookId)
        }
    }
}
