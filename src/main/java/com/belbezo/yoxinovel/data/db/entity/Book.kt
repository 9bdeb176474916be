/*
 * Holds one row of the books table; every constructor property is a column of the same name. The
 * properties in the body are computed aliases with no backing field, so Gson, and hence Rows,
 * never stores them.
 */
package com.belbezo.yoxinovel.data.db.entity

/**
 * A book on the shelf (table books, key bookId).
 */
data class Book(
    var authorPenname: String = "",
    var bookId: String = "",
    var bookName: String = "",
    var bookStatus: String = "",
    var categoryId: String = "",
    var categoryName: String = "",
    var authorId: String = "",
    var bookCoverUrl: String = "",
    var description: String = "",
    var detailUrl: String = "",
    var lastChapterName: String = "",
    var lastChapterUpdateDate: Long = 0,
    var wordCount: Long = 0,
    var top: Int = 0,
    var durChapterTitle: String? = "",
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTime: Long = 0,
    var isInShelf: Int = 0,
    var totalChapterNum: Int = 0,
    var lastUpdateChapterDate: String? = null,
    var origin: String = "",
    var order: Int = 0,
    var finalDate: Long = 0,
) {
    /**
     * bookUrl and folderName both return bookId.
     */
    val bookUrl: String get() = bookId
    val coverImageUrl: String? get() = bookCoverUrl
    val introduction: String get() = description
    /**
     * True only when origin equals the literal loc_book.
     */
    val isLocalBook: Boolean get() = origin == "loc_book"
    val folderName: String get() = bookId

    /**
     * Returns true for every book.
     */
    fun canUpdate(): Boolean = true
}
