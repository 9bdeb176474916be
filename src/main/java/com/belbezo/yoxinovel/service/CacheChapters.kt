/*
 * Takes a book's chapters in the index range start..end from the database and makes them the
 * book's pending set, then starts fetches until everything is done or loading.
 */
package com.belbezo.yoxinovel.service

import helper.AppContextProvider
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.service.help.CacheLogger
import java.util.concurrent.CopyOnWriteArraySet

suspend fun CacheBookService.cacheChapters(bookUrl: String, start: Int, end: Int) {
    // 从数据库获取需要缓存的章节
    val chapters = AppContextProvider
        .getAppDb()
        .chapterDao
        .getChapterList(bookUrl, start, end)
    // An empty range leaves pendingChapters unchanged, so an earlier set for this bookUrl stays.
    if (chapters.isNotEmpty()) {
        val chapterSet = CopyOnWriteArraySet<BookChapter>()
        chapterSet.addAll(chapters)
        // Replaces any earlier pending set for this book instead of merging with it.
        pendingChapters[bookUrl] = chapterSet
    } else {
        CacheLogger.log("${findBook(bookUrl)?.bookName} is empty")
    }
    // This makes up to total attempts, and each one is skipped once completed reaches total.
    repeat(total) {
        if (completed < total) {
            startNextChapter()
        }
    }
}
