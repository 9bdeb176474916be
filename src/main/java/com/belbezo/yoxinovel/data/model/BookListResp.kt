/*
 * Holds one book from a list response, with every field kept as a string, and derives display
 * values from it. Author, title, category and intro are passed through
 * ChineseTextConverter.convertChinese on each call, and the cover URL is built from site and bid.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter

data class BookListResp(
    @get:JvmName("bid") val bid: String,
    val title: String,
    val author: String,
    val cover: String,
    val category: String,
    val intro: String,
    @get:JvmName("words") val words: String,
    val follow_num: String,
    val chapter_num: String,
    val grade: String,
    val site: String,
    val status: String,
    val update: String,
    val create: String
) {
    fun getBAuthorName(): String =
        ChineseTextConverter.convertChinese(this.author)

    fun getBBookName(): String =
        ChineseTextConverter.convertChinese(this.title)

    fun getBCategoryName(): String =
            ChineseTextConverter.convertChinese(this.category)

    fun getBCover(): String {

        // For example, site "a" and bid "7" give ".../cover/a/7.jpg".
        return "http://us-east-1.linodeobjects.com/cover/${this.site}/${this.bid}.jpg"
    }

    fun getBIntroduction(): String =
        ChineseTextConverter.convertChinese(this.intro)

    // Callers use both the getter and the property form of these.
    fun getBid(): String = bid
    fun getWords(): String = words
    /**
     * Each read recomputes through the matching get method, so nothing is cached.
     */
    val bAuthorName: String @JvmName("bAuthorName") get() = getBAuthorName()
    val bBookName: String @JvmName("bBookName") get() = getBBookName()
    val bCategoryName: String @JvmName("bCategoryName") get() = getBCategoryName()
    val bCover: String @JvmName("bCover") get() = getBCover()
    val bIntroduction: String @JvmName("bIntroduction") get() = getBIntroduction()
}
