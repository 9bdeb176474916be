/*
 * Marker interfaces for the chapter list pages, plus the callback through which a chapter row
 * reports a tap.
 */
package com.belbezo.yoxinovel.ui.chapter

import com.belbezo.yoxinovel.data.db.entity.BookChapter

/** The chapter page, as the view model keeps it. */
interface ChapterListHost

/** The bookmark page, as the view model keeps it. */
interface BookmarkHost

/** Opens a tapped chapter. */
interface ChapterItemCallback {
    fun openChapter(chapter: BookChapter)
}
