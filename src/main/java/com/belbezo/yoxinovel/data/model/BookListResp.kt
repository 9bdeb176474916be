package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter

data class BookListResp(
    val bid: String,
    val title: String,
    val author: String,
    val cover: String,
    val category: String,
    val intro: String,
    val words: String,
    val follow_num: String,
    val chapter_num: String,
    val grade: String,
    val site: String,
    val status: String,
    val update: String,
    val create: String
) {
    /**
     * Display getters pass text through ChineseTextConverter and leave the raw fields unchanged.
     */
    fun getBAuthorName(): String =
        ChineseTextConverter.convertChinese(this.author)

    fun getBBookName(): String =
        ChineseTextConverter.convertChinese(this.title)

    fun getBCategoryName(): String =
            ChineseTextConverter.convertChinese(this.category)

    /**
     * Built from site and bid, ignoring the cover field; site "a" and bid "9" give
     * ".../cover/a/9.jpg".
     */
    fun getBCover(): String {

        return "http://us-east-1.linodeobjects.com/cover/${this.site}/${this.bid}.jpg"
    }

    fun getBIntroduction(): String =
        ChineseTextConverter.convertChinese(this.intro)
}
