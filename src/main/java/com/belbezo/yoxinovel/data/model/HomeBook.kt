/*
 * Describes one book from the home response and maps it into the four rank item types. The
 * b-prefixed properties give display text passed through ChineseTextConverter, recomputed on every
 * read. Each to*Rank function copies the raw, unconverted fields one to one.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter

data class HomeBook(
    val bid: String,
    val title: String,
    val author: String,
    val cover: String?,
    val category: String,
    val intro: String,
    val site: String,
    val status: String,

) {
    val bBookName: String
        get() = ChineseTextConverter.convert(title)

    val bAuthorName: String
        get() = ChineseTextConverter.convert(author)

    val bIntroduction: String
        get() = ChineseTextConverter.convert(intro)

    val bCategoryName: String
        get() = ChineseTextConverter.convert(category)
    /**
     * Ignores the nullable cover field and builds the image address from site and bid alone.
     */
    val bCover: String
        get() = "http://us-east-1.linodeobjects.com/cover/$site/$bid.jpg"

    /**
     * HomeAllResp uses this for sections of fewer than eight books; title and author stay
     * unconverted here.
     */
    fun toClickRank() = ClickRank(
        bid = bid,
        title = title,
        author = author,
        cover = cover,
        category = category,
        intro = intro,
        site = site,
        status = status,
    )

    fun toEndRank() = EndRank(
        bid = bid,
        title = title,
        author = author,
        cover = cover,
        category = category,
        intro = intro,
        site = site,
        status = status,
    )

    fun toHotRank() = HotRank(
        bid = bid,
        title = title,
        author = author,
        cover = cover,
        category = category,
        intro = intro,
        site = site,
        status = status,
    )

    fun toRecommendRank() = RecommendRank(
        bid = bid,
        title = title,
        author = author,
        cover = cover,
        category = category,
        intro = intro,
        site = site,
        status = status,
    )

}
