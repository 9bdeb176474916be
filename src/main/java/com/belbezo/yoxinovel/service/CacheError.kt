/*
 * Clears the in-flight mark of a chapter whose fetch failed, so a later startNextChapter can pick
 * it again, and shows the error text in the foreground notification.
 */
package com.belbezo.yoxinovel.service

import com.belbezo.yoxinovel.data.db.entity.BookChapter
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handleCacheError(
    service: CacheBookService,
    chapter: BookChapter,
    e: Throwable
    ) {
    synchronized(service) {
        service.loadingChapterIds.remove(chapter.chapterId)
    }
    service.statusText = "getContentError${e.localizedMessage}"
    service.notificationBuilder.value.setContentText(service.statusText)
    val notification = service.notificationBuilder.value.build()
    // Calling startForeground again with the same id updates the shown notification with the error
    // text.
    service.startForeground(1144774, notification)
}
