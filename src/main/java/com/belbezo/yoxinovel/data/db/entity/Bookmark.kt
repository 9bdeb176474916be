package com.belbezo.yoxinovel.data.db.entity

/**
 * A bookmark (table bookmarks, key time).
 */
data class Bookmark(
    var time: Long = System.currentTimeMillis(),
    var bookId: String = "",
    var chapterIndex: Int = 0,
    var pageIndex: Int = 0,
    var chapterName: String = "",
    var content: String = "",
)
