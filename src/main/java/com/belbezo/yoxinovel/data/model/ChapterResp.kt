package com.belbezo.yoxinovel.data.model

/**
 * One chapter of a book's list; index is 1-based, an empty vid means no volume.
 */
data class ChapterResp(
    val index: Int,
    val cid: String,
    val vid: String?,
    val title: String
)
