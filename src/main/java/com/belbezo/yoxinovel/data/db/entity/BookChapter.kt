package com.belbezo.yoxinovel.data.db.entity

/**
 * A chapter of a book (table chapters, key chapterId).
 */
data class BookChapter(
    var chapterId: String = "",
    var bookId: String = "",
    var chapterIndex: Int = 0,
    var chapterName: String = "",
    var start: Long = 0,
    var updateDate: String? = "",
    var end: Long = 0,
    var chaptercontent: String? = "",
)
