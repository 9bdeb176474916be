/*
 * Holds one ranked book entry; its getters pass text fields through ChineseTextConverter, and its
 * cover address is built from site and bid.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter

data class HotRank(
    val bid: String,
    val title: String,
    val author: String,
    val cover: String?,
    val category: String,
    val intro: String,
    val site: String,
    val status: String
) {
    fun getBBookName() = ChineseTextConverter.convertChinese(this.title)
    fun getBAuthorName() = ChineseTextConverter.convertChinese(this.author)
    fun getBIntroduction() = ChineseTextConverter.convertChinese(this.intro)
    fun getBCategoryName() = ChineseTextConverter.convertChinese(this.category)

    /**
     * Builds the address from site and bid only; the nullable cover field is not read here.
     */
    fun getBCover(): String {
        return "http://us-east-1.linodeobjects.com/cover/${this.site}/${this.bid}.jpg"
    }
}
